/*
 * Runs the fill-order step of a purchase. It builds the main-product, option, add-on and delivery
 * views through a show interface, keeps the per-spec purchase counts, and after each change
 * recomputes the total price and the state of the next-step and add-to-cart buttons. attachView
 * starts initSaleItemUnitUI, which rebuilds the whole page from scratch whenever the overall
 * purchase count changes. Spec count clicks, option dialogs, booking time selections and delivery
 * dialogs each change SpecUnit counts or delivery fields, then refresh price and buttons. State is
 * shared through the static holders ParametersContainer and PurchaseManager, and checkout either
 * jumps to the next step or posts a "userSaleItemPurchase" query whose result leads to the cart.
 */
package com.zenrarix.userappv3.general.PurchaseStepPages.a_FillOrder;

import android.content.Context;

import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.ListCell;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.PurchaseStepPages.PurchaseDataUtility;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.BookingSettingDateDataUnit;
import com.zenrarix.userappv3.general.Unit.DeliverySettingItemUnit;
import com.zenrarix.userappv3.general.Unit.PaymentDataUnit;
import com.zenrarix.userappv3.general.Unit.ProductSpecUnit;
import com.zenrarix.userappv3.general.Unit.ProductUnit;
import com.zenrarix.userappv3.general.Unit.SaleItemUnit;
import com.zenrarix.userappv3.general.Unit.SpecTreeUnit;
import com.zenrarix.userappv3.general.Unit.SpecUnit;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.zenrarix.userappv3.general.Utility.PurchaseManager;
import com.dorverel.eticket.query.module.ApiResponseObj;
import com.dorverel.eticket.query.module.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Network calls go through the inherited query, and their outcomes come back through showResult
 * and showError. attachView must run before any click handler, because every handler calls
 * mShowInterface.
 */
public class FillOrderContentStepPresenter extends MainPresenter {
    /**
     * Set only by the cast in attachView, so it is null until the view is attached.
     */
    FillOrderContentStepShowInterface mShowInterface;

    /**
     * Read once at construction. Its ProductUnit and SpecUnit objects are changed in place
     * (purchaseCount, specShowPrice, purchaseSpecUnitList), and PurchaseDataUtility later reads
     * those same objects to build the order.
     */
    SaleItemUnit mSaleItemUnit;
    /**
     * False after every rebuild and true after any spec, option, delivery or booking interaction.
     * While it is true, changing the overall count first asks for confirmation, because the
     * rebuild zeroes every count the user has set.
     */
    boolean mUserActionEvent;
    /**
     * Keeps the add/subtract direction across the confirmation dialog so that
     * makeSureChangeGeneralPurchaseCountOnClick can replay it.
     */
    boolean mGeneralPurchaseAdd;
    public FillOrderContentStepPresenter(Context context) {
        super(context);

        // Taken from the static container, so the sale item must be stored there before this
        // presenter is created.
        mSaleItemUnit = ParametersContainer.getSaleItemUnit();
    }

    /**
     * These tags name the two delivery action rows in the view. They also come back as the
     * actionTag argument of the dialog callbacks, which is how the presenter tells the two dialogs
     * apart.
     */
    final String kAction_DeliveryType = "kAction_DeliveryType";
    final String kAction_DeliveryChoose = "kAction_DeliveryChoose";

    /**
     * optionOnClick writes these, and optionItemOnClickAtIndex reads them, because the dialog
     * callback carries only the chosen index.
     */
    ProductUnit mAccessOptionProductUnit;
    int mAccessOptionLevel;

    /**
     * A stack of chosen option nodes, where index k holds the choice for level k+1. One list
     * serves all products, and optionOnClick pops it back to the level being re-chosen.
     */
    ArrayList<ProductSpecUnit> mSelectedOptions = new ArrayList<>();

    /**
     * Both lists are refilled each time their dialog opens. The index passed to
     * listDialogOptionOnClick points into the list that was built most recently.
     */
    ArrayList<ListCell> mDeliveryTypeArray;
    ArrayList<ListCell> mDeliveryChooseArray;

    /**
     * The fee of the chosen delivery item, added last in getPurchaseTotalPrice. It goes back to 0
     * whenever the page is rebuilt or a new delivery type is picked.
     */
    private int mDeliveryPrice = 0;

    /**
     * An empty string means no delivery item has been chosen yet, and checkIfCanExecuteNextStep
     * then refuses while the sale item needs delivery.
     */
    private String mDeliverySettingId;
    /**
     * Filled from LanguageService at each rebuild and passed with every refresh of the next-step
     * button.
     */
    String mNextStepTitle = "";

    /**
     * Handles the response to queryAddToShoppingCar. When the cart holds exactly one payment it
     * opens that payment's detail with its id and total; otherwise it opens the cart list.
     */
    @Override
    public void showResult(String apiRequstIndicator, ApiResponseObj apiResponseObj) {
        super.showResult(apiRequstIndicator, apiResponseObj);

        try {
            Map<String, Object> responseHeaderMap = JsonToMapUtility.toMap(apiResponseObj.getHeader());
            Map<String, Object> responseResultMap = JsonToMapUtility.toMap(apiResponseObj.getResult());
            Map<String, Object> responseOrderMap = (Map<String, Object>)responseResultMap.get("payment");

            // Numeric JSON values come out of the map as Double, hence the cast chain: for
            // example, 2.0 becomes 2. A missing key or a null "payment" map throws, the catch
            // below only logs it, and no navigation happens.
            int shoppingCartPaymentCount = (int)(double)(Double)responseHeaderMap.get("shoppingCartPaymentCount");
            if (shoppingCartPaymentCount == 1){
                mShowInterface.jumpToShoppingCarDetail(
                        (String)responseOrderMap.get("paymentId"),
                        (Double) responseOrderMap.get("totalPrice"));
            } else {
                mShowInterface.jumpToShoppingCarList();
            }
        } catch (Exception ex){
            LogUtility.ed(ex, "");
        }
    }

    /**
     * Any failed request, including the add-to-cart query, ends by sending the user back to the
     * main activity after the base class handles the error.
     */
    @Override
    public void showError(String apiRequestIndicator, Response loginResponse, String... strings) {
        super.showError(apiRequestIndicator, loginResponse, strings);

        mShowInterface.goBackToMainActivity();
    }

    /**
     * The order matters here: the view must be cast and stored, and the sale item container added,
     * before initSaleItemUnitUI adds product views into it.
     */
    @Override
    public void attachView(BaseViewInterface view) {
        super.attachView(view);

        mShowInterface = (FillOrderContentStepShowInterface)view;
        mShowInterface.addSaleItemContentContainerView(mSaleItemUnit);

        initSaleItemUnitUI();
    }

    /**
     * Resets the payment data, the delivery choice and the static delivery fields, then builds the
     * views for each main product, then the add-on section, then the delivery section. It runs on
     * attach and again after removeAllViews whenever the overall purchase count changes.
     */
    private void initSaleItemUnitUI(){
        mUserActionEvent = false;
        PurchaseManager.paymentDataUnit = new PaymentDataUnit();

        mDeliverySettingId = "";
        mDeliveryPrice = 0;

        ParametersContainer.setDeliveryType("");
        ParametersContainer.setDeliveryLocationId("");

        mNextStepTitle = LanguageService.shareInstance().getNextStep();

        for (int i = 0; i < mSaleItemUnit.actionProductUnitArrayList.size(); i++){
            ProductUnit tempProductUnit = mSaleItemUnit.actionProductUnitArrayList.get(i);

            // Multi-option booking products start with no specs, so their spec rows appear only
            // after a booking time is chosen in productBookingTimeDidSelected.
            if (tempProductUnit.isMultiOptionBookingPurchase) {
                tempProductUnit.purchaseSpecUnitList.clear();
            }

            mShowInterface.addProductPurchaseContentContainerView(tempProductUnit, i);

            // Products with the DRTS flag that are not multi-option booking get their spec tree
            // from a JSON string held by the application. If parsing fails, it is only logged and
            // the product keeps its previous specTreeUnit.
            if (tempProductUnit.isDRTSFeature && !tempProductUnit.isMultiOptionBookingPurchase) {
                String result = ((AppApplication) mContext.getApplicationContext())
                        .getDRTSString();

                LogUtility.vd("DRTS String : " + result);

                try {
                    JSONObject json = new JSONObject(result);
                    Map<String, Object> resultMap = JsonToMapUtility.toMap(json);
                    ArrayList<Map<String, Object>> specTreeArray = (ArrayList<Map<String, Object>>) resultMap.get("specTree");

                    // Only the first element of the "specTree" array is used, and an empty array
                    // throws into the catch above.
                    tempProductUnit.specTreeUnit = new SpecTreeUnit(specTreeArray.get(0));

                } catch (Exception ex) {
                    LogUtility.ed(ex, "");
                }
            }

            // Booking products without the DRTS flag get a booking view instead of spec rows.
            // Their specs are added later by productBookingTimeDidSelected once a date is picked.
            if (tempProductUnit.needBooking && (!tempProductUnit.isDRTSFeature)) {
                mShowInterface.addProductPurchaseBookingView(tempProductUnit);

            } else {
                // A single-level tree lists its specs directly. The shown price depends on the
                // tour type: for GROUP, a salePrice of 1000 plus a markup of 200 shows 1200;
                // SINGLE uses the sale item's price as the base; other types show only the markup,
                // because getPurchaseTotalPrice charges the base price once per package.
                if (tempProductUnit.specTreeUnit.totalLevel == 1) {
                    for (int k = 0; k < tempProductUnit.purchaseSpecUnitList.size(); k++) {
                        SpecUnit tempSpecUnit = tempProductUnit.purchaseSpecUnitList.get(k);

                        if (mSaleItemUnit.packageTourType.equals("GROUP")) {
                            tempSpecUnit.specShowPrice = tempProductUnit.salePrice + tempSpecUnit.markupPrice;

                        } else if (mSaleItemUnit.packageTourType.equals("SINGLE")) {
                            tempSpecUnit.specShowPrice = mSaleItemUnit.salePrice + tempSpecUnit.markupPrice;

                        } else {
                            tempSpecUnit.specShowPrice = tempSpecUnit.markupPrice;
                        }

                        mShowInterface.addProductPurchaseSpecView(tempProductUnit, tempSpecUnit);
                    }

                    // When there is only one spec, its count is filled in for the user. For
                    // GENERAL, a purchaseCount of 2 times a quantity of 3 gives 6, capped by a
                    // product inventory of 4 to give 4. For SINGLE, the count is the sale item's
                    // minQuantity capped by the sale item's inventory.
                    if (tempProductUnit.purchaseSpecUnitList.size() == 1) {
                        SpecUnit tempSpecUnit = tempProductUnit.purchaseSpecUnitList.get(0);

                        if (mSaleItemUnit.packageTourType.equals("GENERAL")) {
                            int purchaseQuantity = PurchaseManager.purchaseCount * tempProductUnit.quantity;

                            if (purchaseQuantity <= tempProductUnit.inventory) {
                                tempSpecUnit.purchaseCount = purchaseQuantity;
                            } else {
                                tempSpecUnit.purchaseCount = tempProductUnit.inventory;
                            }

                            mShowInterface.updateProductPurchaseSpecView(tempProductUnit, tempSpecUnit);

                        } else if (mSaleItemUnit.packageTourType.equals("SINGLE")) {
                            int purchaseQuantity = mSaleItemUnit.minQuantity;

                            if (purchaseQuantity <= mSaleItemUnit.inventory) {
                                tempSpecUnit.purchaseCount = purchaseQuantity;
                            } else {
                                tempSpecUnit.purchaseCount = mSaleItemUnit.inventory;
                            }

                            mShowInterface.updateProductPurchaseSpecView(tempProductUnit, tempSpecUnit);
                        }
                    }

                } else {
                    // Multi-level trees get a blank level-1 option view titled with the tree's
                    // childTitle. The loop then follows the first child at each depth and adds one
                    // option view per node that has children and whose childLevel differs from
                    // totalLevel.
                    LogUtility.vd("Options totalLevel : " + tempProductUnit.specTreeUnit.totalLevel);

                    ProductSpecUnit tempProductSpecUnit = new ProductSpecUnit();
                    tempProductSpecUnit.childLevel = 1;
                    tempProductSpecUnit.childTitle = tempProductUnit.specTreeUnit.childTitle;

                    mShowInterface.addProductPurchaseOptionView(tempProductUnit, tempProductSpecUnit);

                    ProductSpecUnit highLevelProductSpecUnit = tempProductUnit.specTreeUnit.productSpecUnitArrayList.get(0);

                    boolean hasChild = highLevelProductSpecUnit.hasChild;
                    while (hasChild) {
                        if (highLevelProductSpecUnit.productSpecUnitArrayList != null
                                && highLevelProductSpecUnit.productSpecUnitArrayList.size() > 0
                                && highLevelProductSpecUnit.childLevel != tempProductUnit.specTreeUnit.totalLevel) {

                            mShowInterface.addProductPurchaseOptionView(tempProductUnit,
                                    highLevelProductSpecUnit);

                            // The walk moves only along the first branch, so the views added here
                            // are placeholders for each level and not actual selections. It stops
                            // at the first node with no children.
                            highLevelProductSpecUnit = highLevelProductSpecUnit.productSpecUnitArrayList.get(0);
                            hasChild = highLevelProductSpecUnit.hasChild;

                        } else {
                            hasChild = false;
                        }
                    }
                }
            }

            // Sets the container's range for each tour type. GENERAL passes a fixed required
            // amount of purchaseCount × quantity with 0 as the maximum. GROUP passes 0 as the
            // minimum, SINGLE passes the sale item's minQuantity, and both cap the maximum as
            // shown below.
            if (mSaleItemUnit.packageTourType.equals("GENERAL")) {
                mShowInterface.updateProductPurchaseContentContainerView(tempProductUnit, PurchaseManager.purchaseCount * tempProductUnit.quantity,
                        0, getProductPurchaseSpecListTotalPurchaseCount(tempProductUnit),
                        "#a0a0a0");

            } else if (mSaleItemUnit.packageTourType.equals("GROUP")) {
                // For a GROUP product the maximum is 0 when it needs booking; otherwise it is the
                // smaller of limitQuantity and inventory, so a limit of 10 with an inventory of 6
                // gives 6.
                int maxQuantity = tempProductUnit.needBooking? 0 : (tempProductUnit.limitQuantity
                        > tempProductUnit.inventory ? tempProductUnit.inventory : tempProductUnit.limitQuantity);

                mShowInterface.updateProductPurchaseContentContainerView(tempProductUnit, 0,
                        maxQuantity,
                        getProductPurchaseSpecListTotalPurchaseCount(tempProductUnit),
                        "#a0a0a0");

            } else if (mSaleItemUnit.packageTourType.equals("SINGLE")) {
                // SINGLE takes the limit and inventory from the sale item rather than the product,
                // because in that mode all main products share one package quantity.
                int maxQuantity = tempProductUnit.needBooking? 0 :
                        (mSaleItemUnit.limitQuantity > mSaleItemUnit.inventory ? mSaleItemUnit.inventory : mSaleItemUnit.limitQuantity);

                mShowInterface.updateProductPurchaseContentContainerView(tempProductUnit, mSaleItemUnit.minQuantity,
                        maxQuantity, getProductPurchaseSpecListTotalPurchaseCount(tempProductUnit),
                        "#a0a0a0");
            }

            // Price and button states are refreshed after each main product, so they are already
            // current if a later product has nothing to add.
            mShowInterface.updatePurchasePrice(getPurchaseTotalPrice());
            mShowInterface.updatePurchaseNextStepState(checkIfCanExecuteNextStep(), mNextStepTitle);
            mShowInterface.updatePurchaseAddShoppingCarStepState(checkIfCanAddToShoppingCar());
        }

        // The add-on and delivery sections are built after all main products, so they appear below
        // them.
        if (mSaleItemUnit.addonProductUnitArrayList.size() > 0) {
            addAddOnProductUIHandle();
        }

        if (mSaleItemUnit.isDelivery) {
            addDeliveryUIHandle();
        }
    }

    /**
     * Holds the tags of every view built by the add-on and delivery sections.
     * clearAllAddOnProductUIHandle passes it to removeSpecificViews to remove exactly those views
     * before rebuilding them.
     */
    ArrayList<String> mAddOnViewTagArray = new ArrayList<>();

    /**
     * Builds the add-on section and records the tags of its views. The list is cleared first so
     * tags do not pile up over repeated rebuilds, and the delivery section appends its own tags
     * afterwards.
     */
    private void addAddOnProductUIHandle() {
        mAddOnViewTagArray.clear();

        mShowInterface.addTopicTitleView(LanguageService.shareInstance().getSaleTourAddonProducts(),
                R.drawable.fill_order_addon_product_red);

        mAddOnViewTagArray.add(LanguageService.shareInstance().getSaleTourAddonProducts());

        for (int i = 0; i < mSaleItemUnit.addonProductUnitArrayList.size(); i++) {
            ProductUnit tempProductUnit = mSaleItemUnit.addonProductUnitArrayList.get(i);

            mShowInterface.addProductPurchaseContentContainerView(tempProductUnit, i);

            // Add-ons that need booking get a booking view here and their spec rows later. Add-ons
            // whose tree has more than one level get only the container view from this method.
            if (tempProductUnit.needBooking) {
                mShowInterface.addProductPurchaseBookingView(tempProductUnit);

                mAddOnViewTagArray.add("productContentContainer_" + tempProductUnit.productId);

            } else {
                if (tempProductUnit.specTreeUnit.totalLevel == 1) {
                    for (int j = 0; j < tempProductUnit.purchaseSpecUnitList.size(); j++) {
                        SpecUnit tempSpecUnit = tempProductUnit.purchaseSpecUnitList.get(j);

                        // Add-on specs always show addonPrice plus markup, whatever the tour type,
                        // which matches the add-on part of getPurchaseTotalPrice.
                        tempSpecUnit.specShowPrice = tempProductUnit.addonPrice + tempSpecUnit.markupPrice;

                        mShowInterface.addProductPurchaseSpecView(tempProductUnit, tempSpecUnit);

                        mAddOnViewTagArray.add("productContentContainer_" + tempProductUnit.productId);
                    }
                }
            }
        }
    }

    /**
     * Adds the delivery title, a delivery-type row, an initially empty delivery-item row and an
     * estimated-date view. Their tags go into mAddOnViewTagArray so the add-on rebuild can remove
     * them as well.
     */
    private void addDeliveryUIHandle() {
        mShowInterface.addTopicTitleView(LanguageService.shareInstance().getDeliveryChooseMethod(),
                R.drawable.fill_order_delivery_red);

        mAddOnViewTagArray.add(LanguageService.shareInstance().getDeliveryChooseMethod());

        mShowInterface.addActionItemView(LanguageService.shareInstance().getPaymentDeliverySetting(),
                "", kAction_DeliveryType);

        mAddOnViewTagArray.add(kAction_DeliveryType);

        mShowInterface.addActionItemView("", "", kAction_DeliveryChoose);

        mAddOnViewTagArray.add(kAction_DeliveryChoose);

        mShowInterface.addEstimatedDateView();

        mAddOnViewTagArray.add("estimatedDate");
    }

    /**
     * Entry point for the overall package count buttons. If the user has already set anything, it
     * shows a confirmation dialog, and the answer comes back through
     * makeSureChangeGeneralPurchaseCountOnClick.
     */
    public void generalPurchaseCountActionOnClick(boolean add) {
        mGeneralPurchaseAdd = add;

        if (mUserActionEvent) {
            mShowInterface.showMakeSureOrNotDialog("",
                    LanguageService.shareInstance().getPurchaseStepFillOrderSureChangePurchaseQuantity());

        } else {
            generalPurchaseCountAddOrSubHandle(add);
        }
    }

    /**
     * Called with the dialog's answer. A negative answer leaves the count and every current
     * selection unchanged.
     */
    void makeSureChangeGeneralPurchaseCountOnClick(boolean sure) {
        if (sure) {
            generalPurchaseCountAddOrSubHandle(mGeneralPurchaseAdd);
        }
    }

    /**
     * Adding is refused with a toast once the count reaches the sale item's limitQuantity or its
     * inventory; with a limit of 5 and an inventory of 3, a count of 3 shows the inventory toast.
     * Subtracting stops silently at 1 or at minQuantity. Any accepted change zeroes every spec
     * count, clears all views and rebuilds the page, which also resets mUserActionEvent.
     */
    private void generalPurchaseCountAddOrSubHandle(boolean add) {
        int count = PurchaseManager.purchaseCount;

        if (add) {
            if (count >= mSaleItemUnit.limitQuantity) {
                mShowInterface.showToast(LanguageService.shareInstance().getOverLimitQuantity(), 0);
                return;
            }

            if (count >= mSaleItemUnit.inventory) {
                mShowInterface.showToast(LanguageService.shareInstance().getOverInventory(), 0);
                return;
            }

            PurchaseManager.purchaseCount = count + 1;

        } else {
            if (count == 1) {
                return;
            }

            if (count == mSaleItemUnit.minQuantity) {
                return;
            }

            PurchaseManager.purchaseCount = count - 1;
        }

        // Counts must be zeroed before the rebuild, because initSaleItemUnitUI computes totals and
        // auto-fills from the existing SpecUnit counts.
        clearAllSelectProductPurchaseCount();

        mShowInterface.updatePurchaseCount(PurchaseManager.purchaseCount);

        mShowInterface.removeAllViews();

        initSaleItemUnitUI();
    }

    /**
     * Sets every spec count of the main products and add-ons to 0 but leaves the spec lists and
     * the views in place. The caller redraws the views.
     */
    private void clearAllSelectProductPurchaseCount() {
        for (int i = 0; i < mSaleItemUnit.actionProductUnitArrayList.size(); i++) {
            ProductUnit tempProductUnit = mSaleItemUnit.actionProductUnitArrayList.get(i);

            for (int j = 0; j < tempProductUnit.purchaseSpecUnitList.size(); j++) {
                SpecUnit tempSpecUnit = tempProductUnit.purchaseSpecUnitList.get(j);

                tempSpecUnit.purchaseCount = 0;
            }
        }

        if (mSaleItemUnit.addonProductUnitArrayList != null && mSaleItemUnit.addonProductUnitArrayList.size() > 0) {
            for (int i = 0; i < mSaleItemUnit.addonProductUnitArrayList.size(); i++) {
                ProductUnit tempProductUnit = mSaleItemUnit.addonProductUnitArrayList.get(i);

                for (int j = 0; j < tempProductUnit.purchaseSpecUnitList.size(); j++) {
                    SpecUnit tempSpecUnit = tempProductUnit.purchaseSpecUnitList.get(j);

                    tempSpecUnit.purchaseCount = 0;

                }
            }
        }
    }

    /**
     * The sender has the form "productId_specId" and is split on "_", so an id that contains an
     * underscore would be cut there. The second part is matched against mappingSpecItemId, not
     * productSpecId.
     */
    public void specPurchaseCountSubOnClick(String sender) {
        mUserActionEvent = true;

        String[] senderTagArray = sender.split("_");
        String productId = senderTagArray[0];
        String productSpecId = senderTagArray[1];

        ProductUnit tempProductUnit = getTargetProductUnit(productId);
        SpecUnit tempSpecUnit = getTargetProductSpecUnit(tempProductUnit, productSpecId);

        int minQuantity = 0;

        if (mSaleItemUnit.packageTourType.equals("GENERAL")) {
            minQuantity = mSaleItemUnit.minQuantity * tempProductUnit.quantity;

        } else if (mSaleItemUnit.packageTourType.equals("GENERAL")) {
            minQuantity = mSaleItemUnit.minQuantity;

        } else {
            minQuantity = tempProductUnit.minQuantity;
        }

        int purchaseCount = getProductPurchaseSpecListTotalPurchaseCount(tempProductUnit);
        boolean check = false;

        // In GENERAL mode, a main product with a single spec is fixed at the required amount: with
        // a purchaseCount of 2 and a quantity of 3, its count stays at 6, and trying to lower it
        // shows the under-minimum toast.
        if (!tempProductUnit.isAddonProduct && mSaleItemUnit.packageTourType.equals("GENERAL")) {
            if (tempProductUnit.purchaseSpecUnitList.size() == 1
                    && purchaseCount == (PurchaseManager.purchaseCount * tempProductUnit.quantity)) {
                check = true;
            }
        }

        if (check) {
            mShowInterface.showToast("[" + tempProductUnit.productName + "]" +
                    LanguageService.shareInstance().getUnderMinQuantity(), 0);

            return;
        }

        // A count never goes below zero. Decrementing a spec that is already at zero only shows a
        // toast.
        if (tempSpecUnit.purchaseCount == 0) {
            mShowInterface.showToast("[" + tempProductUnit.productName + "]" +
                    LanguageService.shareInstance().getUnderZero(), 0);
            return;
        }

        tempSpecUnit.purchaseCount--;

        // In SINGLE mode, the add-on limits depend on the main product's count, so any change to a
        // main spec zeroes all add-ons and rebuilds the add-on and delivery sections, which also
        // clears the chosen delivery.
        if (mSaleItemUnit.packageTourType.equals("SINGLE") && !tempProductUnit.isAddonProduct) {
            clearAllAddOnProductPurchaseCountHandle();
        }

        mShowInterface.updateProductPurchaseSpecView(tempProductUnit, tempSpecUnit);

        // Recomputes the container's range after the change. The rules match initSaleItemUnitUI,
        // except that booking products now use the first booking date entry instead of 0.
        if (mSaleItemUnit.packageTourType.equals("GENERAL")) {
            mShowInterface.updateProductPurchaseContentContainerView(tempProductUnit, tempProductUnit.quantity * PurchaseManager.purchaseCount,
                    0, getProductPurchaseSpecListTotalPurchaseCount(tempProductUnit),
                    "#a0a0a0");

        } else if (mSaleItemUnit.packageTourType.equals("GROUP")) {
            int maxQuantity = 0;

            // For a booking product, the remaining quantity comes from the first booking date
            // entry: remainWaitingQuantity when its status is "WAITING", remainQuantity otherwise.
            // It is then capped by inventory and then by limitQuantity; an inventory of 8, 5
            // remaining and a limit of 4 give 4.
            if (tempProductUnit.needBooking) {
                BookingSettingDateDataUnit bookingUnit = tempProductUnit.bookingSettingDateDataUnitArrayList.get(0);
                int quantity = 0;

                if (bookingUnit.status.equals("WAITING")) {
                    quantity = bookingUnit.remainWaitingQuantity;

                } else {
                    quantity = bookingUnit.remainQuantity;
                }

                maxQuantity = tempProductUnit.inventory < quantity ? tempProductUnit.inventory : quantity;

            } else {
                maxQuantity = tempProductUnit.inventory;
            }

            maxQuantity = tempProductUnit.limitQuantity <= maxQuantity ? tempProductUnit.limitQuantity : maxQuantity;

            mShowInterface.updateProductPurchaseContentContainerView(tempProductUnit, 0,
                    maxQuantity, getProductPurchaseSpecListTotalPurchaseCount(tempProductUnit),
                    "#a0a0a0");

        } else if (mSaleItemUnit.packageTourType.equals("SINGLE")) {
            int maxQuantity = 0;

            if (tempProductUnit.needBooking) {
                BookingSettingDateDataUnit bookingUnit = tempProductUnit.bookingSettingDateDataUnitArrayList.get(0);
                int quantity = 0;

                if (bookingUnit.status.equals("WAITING")) {
                    quantity = bookingUnit.remainWaitingQuantity;

                } else {
                    quantity = bookingUnit.remainQuantity;
                }

                // Same capping as GROUP, but with the sale item's inventory and limitQuantity in
                // place of the product's.
                maxQuantity = mSaleItemUnit.inventory < quantity ? mSaleItemUnit.inventory : quantity;

            } else {
                maxQuantity = mSaleItemUnit.inventory;
            }

            maxQuantity = mSaleItemUnit.limitQuantity <= maxQuantity ? mSaleItemUnit.limitQuantity : maxQuantity;

            mShowInterface.updateProductPurchaseContentContainerView(tempProductUnit, mSaleItemUnit.minQuantity,
                    maxQuantity, getProductPurchaseSpecListTotalPurchaseCount(tempProductUnit),
                    "#a0a0a0");
        }

        // Every successful change ends by refreshing the total price and both button states.
        mShowInterface.updatePurchasePrice(getPurchaseTotalPrice());
        mShowInterface.updatePurchaseNextStepState(checkIfCanExecuteNextStep(), mNextStepTitle);
        mShowInterface.updatePurchaseAddShoppingCarStepState(checkIfCanAddToShoppingCar());
    }

    /**
     * Increments one spec after a series of checks. The first check that fails shows a toast (or
     * returns silently) and leaves the count unchanged.
     */
    public void specPurchaseCountAddOnClick(String sender) {
        mUserActionEvent = true;

        String[] senderTagArray = sender.split("_");
        String productId = senderTagArray[0];
        String productSpecId = senderTagArray[1];

        ProductUnit tempProductUnit = getTargetProductUnit(productId);
        SpecUnit tempSpecUnit = getTargetProductSpecUnit(tempProductUnit, productSpecId);

        // The limits below apply to the product's total across all its specs, not to the spec that
        // was clicked.
        int currentPurchaseQuantity = getProductPurchaseSpecListTotalPurchaseCount(tempProductUnit);

        int generalTourLimitQuantity = 0;

        if (mSaleItemUnit.packageTourType.equals("GENERAL")) {
            generalTourLimitQuantity = mSaleItemUnit.minQuantity * tempProductUnit.quantity;

        } else if (mSaleItemUnit.packageTourType.equals("GENERAL")) {
            generalTourLimitQuantity = mSaleItemUnit.minQuantity;

        } else {
            generalTourLimitQuantity = tempProductUnit.minQuantity;
        }

        // Add-on limits: the inventory, then the remaining booking quantity, then a cap that grows
        // with the main purchase. Reaching the inventory returns without a toast.
        if (tempProductUnit.isAddonProduct) {
            int maxAddOnQuantity = tempProductUnit.limitQuantity;

            if (currentPurchaseQuantity >= tempProductUnit.inventory) {
                return;
            }

            if (tempProductUnit.needBooking) {

                BookingSettingDateDataUnit bookingSettingDateDataUnit =
                        tempProductUnit.bookingSettingDateDataUnitArrayList.get(0);

                int remainQuantity = bookingSettingDateDataUnit.status.equals("WAITING")? bookingSettingDateDataUnit.remainWaitingQuantity : bookingSettingDateDataUnit.remainQuantity;

                if (currentPurchaseQuantity >= remainQuantity) {
                    mShowInterface.showToast("[" + tempProductUnit.productName + "]" +
                            LanguageService.shareInstance().getOverLimitQuantity(), 0);

                    return;
                }
            }


            // General
            if (mSaleItemUnit.packageTourType.equals("GENERAL")) {
                // In GENERAL mode, an add-on may reach purchaseCount × limitQuantity; with 2
                // packages and a limit of 3, at most 6 can be added.
                if (currentPurchaseQuantity >= (PurchaseManager.purchaseCount * maxAddOnQuantity)) {

                    mShowInterface.showToast("[" + tempProductUnit.productName + "]" +
                            LanguageService.shareInstance().getOverLimitQuantity(), 0);

                    return;
                }

            // Single
            } else if (mSaleItemUnit.packageTourType.equals("SINGLE")) {
                // In SINGLE mode the cap follows the count of the first main product in
                // actionProductUnitArrayList. With 3 of it chosen and an add-on limit of 2, at
                // most 6 add-ons can be added, and none while the main count is 0.
                int mainProductPurchaseCount = getProductPurchaseSpecListTotalPurchaseCount(mSaleItemUnit.actionProductUnitArrayList.get(0));

                if (currentPurchaseQuantity >= (mainProductPurchaseCount * maxAddOnQuantity)) {

                    mShowInterface.showToast("[" + tempProductUnit.productName + "]" +
                            LanguageService.shareInstance().getOverLimitQuantity(), 0);

                    return;
                }
            }

        } else {
            // For main products, the cap and the inventory are taken from the sale item in SINGLE
            // mode and from the product otherwise. GENERAL scales the sale item's limit by the
            // product's quantity.
            int generalTourMaxQuantity = 0;
            int maxQuantity = 0;

            if (mSaleItemUnit.packageTourType.equals("GENERAL")) {
                generalTourMaxQuantity = mSaleItemUnit.limitQuantity * tempProductUnit.quantity;
                maxQuantity = tempProductUnit.inventory;

            } else if (mSaleItemUnit.packageTourType.equals("SINGLE")) {
                generalTourMaxQuantity = mSaleItemUnit.limitQuantity;
                maxQuantity = mSaleItemUnit.inventory;

            } else {
                generalTourMaxQuantity = tempProductUnit.limitQuantity;
                maxQuantity = tempProductUnit.inventory;
            }

            // Because this is an else-if chain, only the first limit that is reached shows its
            // toast. In GENERAL mode the required amount (purchaseCount × quantity) is also the
            // maximum, so a product needing 6 stops at 6.
            if (mSaleItemUnit.packageTourType.equals("GENERAL") && currentPurchaseQuantity >= (PurchaseManager.purchaseCount * tempProductUnit.quantity)) {
                mShowInterface.showToast("[" + tempProductUnit.productName + "]" +
                        LanguageService.shareInstance().getOverLimitQuantity(), 0);

                return;

            } else if (currentPurchaseQuantity >= generalTourMaxQuantity) {
                mShowInterface.showToast("[" + tempProductUnit.productName + "]" +
                        LanguageService.shareInstance().getOverLimitQuantity(), 0);

                return;

            } else if (currentPurchaseQuantity >= maxQuantity) {
                mShowInterface.showToast("[" + tempProductUnit.productName + "]" +
                        LanguageService.shareInstance().getOverInventory(), 0);

                return;
            }

            // A booking product also cannot go past the remaining quantity of its first booking
            // date entry, using the waiting quantity when that entry is "WAITING".
            if (tempProductUnit.needBooking) {
                BookingSettingDateDataUnit bookingSettingDateDataUnit =
                        tempProductUnit.bookingSettingDateDataUnitArrayList.get(0);

                int remainQuantity = bookingSettingDateDataUnit.status.equals("WAITING")? bookingSettingDateDataUnit.remainWaitingQuantity : bookingSettingDateDataUnit.remainQuantity;

                if (currentPurchaseQuantity >= remainQuantity) {
                    mShowInterface.showToast("[" + tempProductUnit.productName + "]" +
                            LanguageService.shareInstance().getOverLimitQuantity(), 0);

                    return;
                }
            }
        }

        // Nothing is changed until every check has passed, so an early return leaves both the
        // SpecUnit and the views as they were.
        tempSpecUnit.purchaseCount++;

        // Same add-on reset as in the decrement handler, so SINGLE add-ons never stay above a cap
        // that was computed from an older main count.
        if (mSaleItemUnit.packageTourType.equals("SINGLE") && !tempProductUnit.isAddonProduct) {
            clearAllAddOnProductPurchaseCountHandle();
        }

        mShowInterface.updateProductPurchaseSpecView(tempProductUnit, tempSpecUnit);

        if (mSaleItemUnit.packageTourType.equals("GENERAL")) {
            mShowInterface.updateProductPurchaseContentContainerView(tempProductUnit, tempProductUnit.quantity * PurchaseManager.purchaseCount,
                    0, getProductPurchaseSpecListTotalPurchaseCount(tempProductUnit),
                    "#a0a0a0");

        } else if (mSaleItemUnit.packageTourType.equals("GROUP")) {
            int maxQuantity = 0;

            if (tempProductUnit.needBooking) {
                BookingSettingDateDataUnit bookingUnit = tempProductUnit.bookingSettingDateDataUnitArrayList.get(0);
                int quantity = 0;

                if (bookingUnit.status.equals("WAITING")) {
                    quantity = bookingUnit.remainWaitingQuantity;

                } else {
                    quantity = bookingUnit.remainQuantity;
                }

                maxQuantity = tempProductUnit.inventory < quantity ? tempProductUnit.inventory : quantity;

            } else {
                maxQuantity = tempProductUnit.inventory;
            }

            maxQuantity = tempProductUnit.limitQuantity <= maxQuantity ? tempProductUnit.limitQuantity : maxQuantity;

            mShowInterface.updateProductPurchaseContentContainerView(tempProductUnit, 0,
                    maxQuantity, getProductPurchaseSpecListTotalPurchaseCount(tempProductUnit),
                    "#a0a0a0");

        } else if (mSaleItemUnit.packageTourType.equals("SINGLE")) {
            int maxQuantity = 0;

            if (tempProductUnit.needBooking) {
                BookingSettingDateDataUnit bookingUnit = tempProductUnit.bookingSettingDateDataUnitArrayList.get(0);
                int quantity = 0;

                if (bookingUnit.status.equals("WAITING")) {
                    quantity = bookingUnit.remainWaitingQuantity;

                } else {
                    quantity = bookingUnit.remainQuantity;
                }

                maxQuantity = mSaleItemUnit.inventory < quantity ? mSaleItemUnit.inventory : quantity;

            } else {
                maxQuantity = mSaleItemUnit.inventory;
            }

            maxQuantity = mSaleItemUnit.limitQuantity <= maxQuantity ? mSaleItemUnit.limitQuantity : maxQuantity;

            mShowInterface.updateProductPurchaseContentContainerView(tempProductUnit, mSaleItemUnit.minQuantity,
                    maxQuantity, getProductPurchaseSpecListTotalPurchaseCount(tempProductUnit),
                    "#a0a0a0");
        }

        mShowInterface.updatePurchasePrice(getPurchaseTotalPrice());
        mShowInterface.updatePurchaseNextStepState(checkIfCanExecuteNextStep(), mNextStepTitle);
        mShowInterface.updatePurchaseAddShoppingCarStepState(checkIfCanAddToShoppingCar());
    }

    /**
     * The option nodes offered in the currently open dialog. The index from
     * optionItemOnClickAtIndex points into this list, so it must not change between the two calls.
     */
    ArrayList<ProductSpecUnit> mWantToShowProductSpecUnitArray = new ArrayList<>();

    /**
     * The sender is split on "_" and needs at least 4 parts: part 1 is the product id and part 3
     * is the clicked level. A click more than one level below the deepest choice is ignored, so
     * levels must be chosen from the top down.
     */
    public void optionOnClick(String sender) {
        mUserActionEvent = true;

        LogUtility.vd("Product option OnClick : " + sender);

        String senderTag[] = sender.split("_");

        if (senderTag.length < 4)
            return;

        String tempProductId = senderTag[1];
        String childLevelString = senderTag[3];

        ProductUnit tempProductUnit = getTargetProductUnit(tempProductId);

        if (tempProductUnit.purchaseSpecUnitList == null) {
            tempProductUnit.purchaseSpecUnitList = new ArrayList<>();
        }

        int childLevel = Integer.parseInt(childLevelString);

        mWantToShowProductSpecUnitArray.clear();

        LogUtility.vd("   ChildLevel : " + childLevel);
        LogUtility.vd("   SelectedOptions : " + mSelectedOptions.size());

        // The first click at level 1, before anything has been chosen, offers the root nodes of
        // the product's tree.
        if (mSelectedOptions.size() == 0 && childLevel == 1) {
            mWantToShowProductSpecUnitArray.addAll(tempProductUnit.specTreeUnit.productSpecUnitArrayList);

        } else {
            if ((childLevel - mSelectedOptions.size()) <= 1) {

                // Pops every choice at or below the clicked level and blanks its view. With 3
                // choices and a click on level 2, i runs from 2 to 3, two pops leave one choice,
                // and levels 2 and 3 show empty. With 3 choices and a click on level 4, nothing is
                // popped.
                for (int i = childLevel, j = mSelectedOptions.size(); i <= j; i++) {
                    mSelectedOptions.remove(mSelectedOptions.size() - 1);

                    ProductSpecUnit tempProductSpecUnit = new ProductSpecUnit();
                    tempProductSpecUnit.childLevel = i;
                    tempProductSpecUnit.mName = "";

                    mShowInterface.updateProductPurchaseOptionView(tempProductUnit, tempProductSpecUnit, i);
                }

                // After popping, the dialog offers either the roots (when nothing is left) or the
                // children of the deepest remaining choice.
                if (mSelectedOptions.size() == 0) {
                    mWantToShowProductSpecUnitArray.addAll(tempProductUnit.specTreeUnit.productSpecUnitArrayList);

                } else {
                    ProductSpecUnit tempProductSpecUnit = mSelectedOptions.get(mSelectedOptions.size() - 1);
                    mWantToShowProductSpecUnitArray.addAll(tempProductSpecUnit.productSpecUnitArrayList);
                }

            } else {
                return;
            }
        }

        ArrayList<String> optionOptionsArray = new ArrayList<>();

        for (int i = 0; i < mWantToShowProductSpecUnitArray.size(); i++){
            optionOptionsArray.add(mWantToShowProductSpecUnitArray.get(i).mName);
        }

        LogUtility.vd("options : " + optionOptionsArray);

        // Saved for the dialog callback, which receives only the index of the chosen item.
        mAccessOptionProductUnit = tempProductUnit;
        mAccessOptionLevel = childLevel;

        mShowInterface.showOptionDialog(0, "", optionOptionsArray);
    }

    /**
     * Applies a choice from the option dialog. It first removes the spec rows of the previous
     * choice; for DRTS products it also removes the booking and option views and empties the
     * specs, so the next-step button is refreshed at once.
     */
    public void optionItemOnClickAtIndex(int index){
        LogUtility.vd("option item selected : " + index);

        for (int i = 0; i < mAccessOptionProductUnit.purchaseSpecUnitList.size(); i++){
            mShowInterface.removeProductPurchaseSpecView(mAccessOptionProductUnit,
                    mAccessOptionProductUnit.purchaseSpecUnitList.get(i));
        }

        if (mAccessOptionProductUnit.isDRTSFeature) {
            mShowInterface.removeProductPurchaseBookingView(mAccessOptionProductUnit);
            mShowInterface.removeProductPurchaseOptionView(mAccessOptionProductUnit, null);

            mAccessOptionProductUnit.purchaseSpecUnitList.clear();

            mShowInterface.updatePurchaseNextStepState(checkIfCanExecuteNextStep(), LanguageService.shareInstance().getNextStep());
        }

        ProductSpecUnit tempProductSpecUnit = mWantToShowProductSpecUnitArray.get(index);
        // Pushing onto mSelectedOptions is what lets the next optionOnClick at the following level
        // offer this node's children.
        mSelectedOptions.add(tempProductSpecUnit);

        mShowInterface.updateProductPurchaseOptionView(mAccessOptionProductUnit,
                tempProductSpecUnit, mAccessOptionLevel);

        mAccessOptionProductUnit.purchaseSpecUnitList.clear();

        // Only a choice at level totalLevel - 1 has leaf children that carry SpecUnits. With
        // totalLevel 3, choosing at level 1 only narrows the options, while choosing at level 2
        // fills purchaseSpecUnitList with the leaves' specs.
        if (mAccessOptionLevel == (mAccessOptionProductUnit.specTreeUnit.totalLevel - 1)) {
            ArrayList<ProductSpecUnit> productSpecUnitArrayList = tempProductSpecUnit.productSpecUnitArrayList;

            for (int i = 0; i < productSpecUnitArrayList.size(); i++){
                SpecUnit tempSpecUnit = productSpecUnitArrayList.get(i).specUnit;

                // Show prices follow the same rules by tour type as the single-level case in
                // initSaleItemUnitUI.
                if (mSaleItemUnit.packageTourType.equals("GROUP")) {
                    tempSpecUnit.specShowPrice = mAccessOptionProductUnit.salePrice + tempSpecUnit.markupPrice;

                } else if (mSaleItemUnit.packageTourType.equals("SINGLE")) {
                    tempSpecUnit.specShowPrice = mSaleItemUnit.salePrice + tempSpecUnit.markupPrice;

                } else {
                    tempSpecUnit.specShowPrice = tempSpecUnit.markupPrice;
                }

                mAccessOptionProductUnit.purchaseSpecUnitList.add(tempSpecUnit);

                // DRTS products get no spec rows here. They get a booking view, and
                // productBookingTimeDidSelected adds the rows once a time is picked.
                if (!mAccessOptionProductUnit.isDRTSFeature) {
                    mShowInterface.addProductPurchaseSpecView(mAccessOptionProductUnit, productSpecUnitArrayList.get(i).specUnit);
                }
            }

            if (mAccessOptionProductUnit.isDRTSFeature) {
                mShowInterface.addProductPurchaseBookingView(mAccessOptionProductUnit);
            }
        }
    }

    /**
     * Opens the delivery-type dialog or the delivery-item dialog, depending on which action row
     * was tapped.
     */
    public void actionItemOnClick(String actionTag){
        mUserActionEvent = true;
        // 選擇配送方式
        LogUtility.vd("actionItemOnClick : " + actionTag);

        if (actionTag.equals(kAction_DeliveryType)){
            if (mDeliveryTypeArray == null) mDeliveryTypeArray = new ArrayList<>();

            mDeliveryTypeArray.clear();

            // A delivery type is offered only if it has at least one item. The objectId values set
            // here are the strings stored as the delivery type and compared later.
            if (mSaleItemUnit.deliverySettingUnit.SHIPPING_deliverySettingItemUnitArrayList.size() > 0) {
                ListCell tempListCell = new ListCell();
                tempListCell.objectId = "ObjectId_Delivery_Shipping";
                tempListCell.iconResource = R.drawable.global_delivery;
                tempListCell.content = LanguageService.shareInstance().getDeliveryTypeShipping();

                mDeliveryTypeArray.add(tempListCell);
            }

            if (mSaleItemUnit.deliverySettingUnit.PICKUP_POINT_deliverySettingItemUnitArrayList.size() > 0) {
                ListCell tempListCell = new ListCell();
                tempListCell.objectId = "ObjectId_Delivery_Pickup_Point";
                tempListCell.iconResource = R.drawable.global_pickup;
                tempListCell.content = LanguageService.shareInstance().getDeliveryTypePickup();

                mDeliveryTypeArray.add(tempListCell);
            }

            mShowInterface.showDeliveryTypeDialog(actionTag, mDeliveryTypeArray);

        // 選擇配送項目
        } else if (actionTag.equals(kAction_DeliveryChoose)){
            if (mDeliveryChooseArray == null) mDeliveryChooseArray = new ArrayList<>();

            mDeliveryChooseArray.clear();

            String type = ParametersContainer.getDeliveryType();
            // Until a delivery type is chosen, the item dialog does not open, and this return also
            // skips clearing the estimated date below.
            if (type.length() == 0) return;

            boolean isShipping = type.equals("ObjectId_Delivery_Shipping");

            if (isShipping){
                for (int i = 0; i < mSaleItemUnit.deliverySettingUnit.SHIPPING_deliverySettingItemUnitArrayList.size(); i++){
                    DeliverySettingItemUnit tempDeliverySettingItemUnit =
                            mSaleItemUnit.deliverySettingUnit.SHIPPING_deliverySettingItemUnitArrayList.get(i);

                    ListCell tempListCell = new ListCell();
                    tempListCell.objectId = tempDeliverySettingItemUnit.deliverySettingId;
                    tempListCell.iconResource = R.drawable.global_delivery;
                    tempListCell.content = tempDeliverySettingItemUnit.mName;
                    tempListCell.priceText = "NT $" + tempDeliverySettingItemUnit.shippingFee;

                    mDeliveryChooseArray.add(tempListCell);
                }

            } else {
                for (int i = 0; i < mSaleItemUnit.deliverySettingUnit.PICKUP_POINT_deliverySettingItemUnitArrayList.size(); i++){
                    DeliverySettingItemUnit tempDeliverySettingItemUnit =
                            mSaleItemUnit.deliverySettingUnit.PICKUP_POINT_deliverySettingItemUnitArrayList.get(i);

                    ListCell tempListCell = new ListCell();
                    tempListCell.objectId = tempDeliverySettingItemUnit.deliverySettingId;
                    tempListCell.iconResource = R.drawable.global_pickup;
                    tempListCell.content = tempDeliverySettingItemUnit.mName;
                    tempListCell.subContent = tempDeliverySettingItemUnit.mAddress;
                    tempListCell.priceText = "NT $" + tempDeliverySettingItemUnit.shippingFee;

                    mDeliveryChooseArray.add(tempListCell);
                }
            }

            mShowInterface.showDeliveryTypeDialog(actionTag, mDeliveryChooseArray);
        }

        // Opening either dialog clears the estimated date. A date is shown again only when a
        // delivery item is chosen or picked automatically.
        mShowInterface.updateEstimatedDateView(null);
    }

    /**
     * Does nothing unless the next-step rules pass and no chosen product requires user data.
     */
    public void addToShoppingCarOnClick(){
        if (!checkIfCanAddToShoppingCar()) {
            return;
        }

        queryAddToShoppingCar();
    }

    /**
     * Goes to the next step with the current total without checking any rule, unlike
     * nextStepOnClick.
     */
    public void purchaseOnClick(){

        mShowInterface.jumpToNextStep(getPurchaseTotalPrice(), checkIfRequireUserData());
    }

    /**
     * When a chosen product requires user data, the user goes to the next page to enter it;
     * otherwise the order goes straight into the cart. An incomplete order only shows a toast.
     */
    public void nextStepOnClick() {
        if (checkIfCanExecuteNextStep()) {
            if (checkIfRequireUserData()) {
                mShowInterface.jumpToNextStep(getPurchaseTotalPrice(), checkIfRequireUserData());

            } else {
                queryAddToShoppingCar();

            }

        } else {
            mShowInterface.showToast(LanguageService.shareInstance().getDataNotCompleted(), 0);
        }
    }

    /**
     * Handles a choice in either delivery dialog. The index must point into the list built by the
     * latest actionItemOnClick for the same tag.
     */
    public void listDialogOptionOnClick(String actionTag, int index){
        mUserActionEvent = true;
        if (actionTag.equals(kAction_DeliveryType)){
            LogUtility.vd("Delivery Type : " + mDeliveryTypeArray.get(index).content);
            ParametersContainer.setDeliveryType(mDeliveryTypeArray.get(index).objectId);

            // A new delivery type drops any previously chosen item and its fee, so the total and
            // the next-step button go back to the no-delivery state.
            mDeliverySettingId = "";
            mDeliveryPrice = 0;

            mShowInterface.updateActionItemView(null, mDeliveryTypeArray.get(index).content, actionTag);

            if (mDeliveryTypeArray.get(index).objectId.equals("ObjectId_Delivery_Shipping")) {
                mShowInterface.updateActionItemView(LanguageService.shareInstance().getDeliveryTypeShipping(),
                        "", kAction_DeliveryChoose);

            } else {
                mShowInterface.updateActionItemView(LanguageService.shareInstance().getDeliveryTypePickup(),
                        "", kAction_DeliveryChoose);
            }

            // 只有以郵寄方式發貨，且沒有其他配送選項，自動選擇該配送選項並建立配送日期
            if (mSaleItemUnit.deliverySettingUnit.SHIPPING_deliverySettingItemUnitArrayList.size() == 1) {
                // The item is picked automatically only when the shipping list has exactly one
                // entry and shipping is the chosen type. Choosing pickup leaves the item row
                // empty.
                String deliveryType = ParametersContainer.getDeliveryType();

                if (deliveryType.length() > 0 && deliveryType.equals("ObjectId_Delivery_Shipping")) {
                    String deliverySettingId = mSaleItemUnit.deliverySettingUnit.SHIPPING_deliverySettingItemUnitArrayList.get(0).deliverySettingId;
                    ParametersContainer.setDeliveryLocationId(deliverySettingId);
                    // mDeliverySettingId must be assigned before getTargetDeliverySettingItemUnit,
                    // because that lookup compares against this field and not against its
                    // argument.
                    mDeliverySettingId = deliverySettingId;

                    DeliverySettingItemUnit tempDeliverySettingItemUnit = getTargetDeliverySettingItemUnit(deliverySettingId);

                    // The estimated date is today plus estimatedShippingDay + 1 days, so a value
                    // of 3 gives a date 4 days ahead. A value of -1 or lower leaves today's date.
                    int shippingDay = tempDeliverySettingItemUnit.estimatedShippingDay + 1;

                    Calendar c = Calendar.getInstance();
                    c.setTime(new Date());
                    if (shippingDay > 0){
                        c.add(Calendar.DATE, shippingDay);
                    }

                    Date estimatedDate = c.getTime();

                    mDeliveryPrice = tempDeliverySettingItemUnit.shippingFee;

                    mShowInterface.updateActionItemView(null, tempDeliverySettingItemUnit.mName,
                            kAction_DeliveryChoose);

                    mShowInterface.updateEstimatedDateView(estimatedDate);
                }
            }

            mShowInterface.updatePurchasePrice(getPurchaseTotalPrice());
            mShowInterface.updatePurchaseNextStepState(checkIfCanExecuteNextStep(),
                    LanguageService.shareInstance().getNextStep());
            mShowInterface.updatePurchaseAddShoppingCarStepState(checkIfCanAddToShoppingCar());

        } else if (actionTag.equals(kAction_DeliveryChoose)){
            // Choosing an item stores it in the static container, sets the fee and the estimated
            // date by the same rule, and refreshes the total and buttons.
            ParametersContainer.setDeliveryLocationId(mDeliveryChooseArray.get(index).objectId);

            String deliverySettingId = mDeliveryChooseArray.get(index).objectId;
            mDeliverySettingId = deliverySettingId;

            DeliverySettingItemUnit tempDeliverySettingItemUnit = getTargetDeliverySettingItemUnit(deliverySettingId);

            int shippingDay = tempDeliverySettingItemUnit.estimatedShippingDay + 1;

            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            if (shippingDay > 0){
                c.add(Calendar.DATE, shippingDay);
            }

            Date estimatedDate = c.getTime();


            // This fee replaces any earlier one rather than adding to it, so switching items never
            // charges two fees.
            mDeliveryPrice = tempDeliverySettingItemUnit.shippingFee;

            mShowInterface.updateActionItemView(null, mDeliveryChooseArray.get(index).content,
                    actionTag);

            mShowInterface.updateEstimatedDateView(estimatedDate);
            mShowInterface.updatePurchasePrice(getPurchaseTotalPrice());
            mShowInterface.updatePurchaseNextStepState(checkIfCanExecuteNextStep(), LanguageService.shareInstance().getNextStep());
            mShowInterface.updatePurchaseAddShoppingCarStepState(checkIfCanAddToShoppingCar());
        }
    }

    public void productBookingCalendarOnClick(String sender){
        mUserActionEvent = true;

        String productId = sender;

        ProductUnit tempProductUnit = getTargetProductUnit(productId);

        // Any tour type whose name ends in "GROUP" passes the product's minQuantity to the booking
        // calendar; every other type passes the sale item's minQuantity.
        int minQuantity = mSaleItemUnit.packageTourType.endsWith("GROUP") ?
                tempProductUnit.minQuantity : mSaleItemUnit.minQuantity;

        mShowInterface.showBookingCalendar(mSaleItemUnit.saleItemId, productId, minQuantity);
    }

    /**
     * Called after a booking time is chosen for a product. The spec rows drawn for the previous
     * time (kept in previousPurchaseSpecUnitList) are removed, and rows are drawn for the current
     * purchaseSpecUnitList, which then becomes the new previous list.
     */
    public void productBookingTimeDidSelected(String productId) {

        for (int i = 0; i < mSaleItemUnit.actionProductUnitArrayList.size(); i++) {
            ProductUnit tempProductUnit = mSaleItemUnit.actionProductUnitArrayList.get(i);

            if (tempProductUnit.productId.equals(productId)) {
                for (int j = 0; j < tempProductUnit.previousPurchaseSpecUnitList.size(); j++) {
                    mShowInterface.removeProductPurchaseSpecView(tempProductUnit, tempProductUnit.previousPurchaseSpecUnitList.get(j));
                }

                tempProductUnit.previousPurchaseSpecUnitList.clear();

                for (int j = 0; j < tempProductUnit.purchaseSpecUnitList.size(); j++) {
                    SpecUnit tempSpecUnit = tempProductUnit.purchaseSpecUnitList.get(j);

                    // For DRTS multi-option booking products, each spec is swapped for the entry
                    // in bookingPurchaseSpecUnitList with the same productSpecId, both in the list
                    // and in the row that gets drawn.
                    if (tempProductUnit.isDRTSFeature && tempProductUnit.isMultiOptionBookingPurchase) {
                        for (int k = 0; k < tempProductUnit.bookingPurchaseSpecUnitList.size(); k++) {
                            if (tempProductUnit.bookingPurchaseSpecUnitList.get(k).productSpecId
                                    .equals(tempSpecUnit.productSpecId)) {

                                tempSpecUnit = tempProductUnit.bookingPurchaseSpecUnitList.get(k);
                                tempProductUnit.purchaseSpecUnitList.set(j, tempSpecUnit);
                                break;
                            }
                        }
                    }

                    tempProductUnit.previousPurchaseSpecUnitList.add(tempSpecUnit);

                    mShowInterface.addProductPurchaseSpecView(tempProductUnit, tempSpecUnit);

                    // Uses the same single-spec auto-fill as initSaleItemUnitUI, with
                    // purchaseCount × quantity for GENERAL and minQuantity for SINGLE, each capped
                    // by inventory.
                    if (tempProductUnit.purchaseSpecUnitList.size() == 1) {
                        SpecUnit specUnit = tempProductUnit.purchaseSpecUnitList.get(0);

                        if (mSaleItemUnit.packageTourType.equals("GENERAL")) {
                            int purchaseQuantity = PurchaseManager.purchaseCount * tempProductUnit.quantity;

                            if (purchaseQuantity <= tempProductUnit.inventory) {
                                specUnit.purchaseCount = purchaseQuantity;
                            } else {
                                specUnit.purchaseCount = tempProductUnit.inventory;
                            }

                            mShowInterface.updateProductPurchaseSpecView(tempProductUnit, specUnit);

                        } else if (mSaleItemUnit.packageTourType.equals("SINGLE")) {
                            int purchaseQuantity = mSaleItemUnit.minQuantity;

                            if (purchaseQuantity <= mSaleItemUnit.inventory) {
                                specUnit.purchaseCount = purchaseQuantity;
                            } else {
                                specUnit.purchaseCount = mSaleItemUnit.inventory;
                            }

                            mShowInterface.updateProductPurchaseSpecView(tempProductUnit, specUnit);
                        }
                    }

                    mShowInterface.updatePurchasePrice(getPurchaseTotalPrice());
                    mShowInterface.updatePurchaseNextStepState(checkIfCanExecuteNextStep(), mNextStepTitle);
                    mShowInterface.updatePurchaseAddShoppingCarStepState(checkIfCanAddToShoppingCar());
                    mShowInterface.updateProductPurchaseBookingView(tempProductUnit);
                }

                // Here GROUP and SINGLE always read the first booking date entry without checking
                // needBooking, since this path runs only after a booking time has been chosen.
                if (mSaleItemUnit.packageTourType.equals("GENERAL")) {
                    mShowInterface.updateProductPurchaseContentContainerView(tempProductUnit, tempProductUnit.quantity * PurchaseManager.purchaseCount,
                            0, getProductPurchaseSpecListTotalPurchaseCount(tempProductUnit),
                            "#a0a0a0");

                } else if (mSaleItemUnit.packageTourType.equals("GROUP")) {
                    int maxQuantity = 0;

                    BookingSettingDateDataUnit bookingUnit = tempProductUnit.bookingSettingDateDataUnitArrayList.get(0);
                    int quantity = 0;

                    if (bookingUnit.status.equals("WAITING")) {
                        quantity = bookingUnit.remainWaitingQuantity;

                    } else {
                        quantity = bookingUnit.remainQuantity;
                    }

                    maxQuantity = tempProductUnit.inventory < quantity ? tempProductUnit.inventory : quantity;

                    maxQuantity = tempProductUnit.limitQuantity <= maxQuantity ? tempProductUnit.limitQuantity : maxQuantity;

                    mShowInterface.updateProductPurchaseContentContainerView(tempProductUnit, 0,
                            maxQuantity, getProductPurchaseSpecListTotalPurchaseCount(tempProductUnit),
                            "#a0a0a0");

                } else if (mSaleItemUnit.packageTourType.equals("SINGLE")) {
                    int maxQuantity = 0;

                    BookingSettingDateDataUnit bookingUnit = tempProductUnit.bookingSettingDateDataUnitArrayList.get(0);
                    int quantity = 0;

                    if (bookingUnit.status.equals("WAITING")) {
                        quantity = bookingUnit.remainWaitingQuantity;

                    } else {
                        quantity = bookingUnit.remainQuantity;
                    }

                    maxQuantity = mSaleItemUnit.inventory < quantity ? mSaleItemUnit.inventory : quantity;

                    maxQuantity = mSaleItemUnit.limitQuantity <= maxQuantity ? mSaleItemUnit.limitQuantity : maxQuantity;

                    mShowInterface.updateProductPurchaseContentContainerView(tempProductUnit, mSaleItemUnit.minQuantity,
                            maxQuantity, getProductPurchaseSpecListTotalPurchaseCount(tempProductUnit),
                            "#a0a0a0");
                }

                // Product ids are taken to be unique, so the search stops at the first main
                // product that matches.
                break;
            }
        }


        // Add-ons are searched as well. They get their rows redrawn and prices refreshed, but no
        // auto-filled count and no new range.
        for (int i = 0; i < mSaleItemUnit.addonProductUnitArrayList.size(); i++) {
            ProductUnit tempProductUnit = mSaleItemUnit.addonProductUnitArrayList.get(i);

            if (tempProductUnit.productId.equals(productId)) {
                for (int j = 0; j < tempProductUnit.previousPurchaseSpecUnitList.size(); j++) {
                    mShowInterface.removeProductPurchaseSpecView(tempProductUnit, tempProductUnit.previousPurchaseSpecUnitList.get(j));
                }

                tempProductUnit.previousPurchaseSpecUnitList.clear();

                for (int j = 0; j < tempProductUnit.purchaseSpecUnitList.size(); j++) {
                    SpecUnit tempSpecUnit = tempProductUnit.purchaseSpecUnitList.get(j);

                    tempProductUnit.previousPurchaseSpecUnitList.add(tempSpecUnit);

                    mShowInterface.addProductPurchaseSpecView(tempProductUnit, tempSpecUnit);
                }

                mShowInterface.updatePurchasePrice(getPurchaseTotalPrice());
                mShowInterface.updatePurchaseNextStepState(checkIfCanExecuteNextStep(), mNextStepTitle);
                mShowInterface.updatePurchaseAddShoppingCarStepState(checkIfCanAddToShoppingCar());
                mShowInterface.updateProductPurchaseBookingView(tempProductUnit);

                break;
            }
        }
    }

    /**
     * Builds the add-to-cart request from the current counts and total. directPurchase is false
     * and paymentData is an empty map, and the response comes back through showResult or
     * showError.
     */
    void queryAddToShoppingCar(){
        HashMap<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("loginType", getLoginType());
        parameterMap.put("accessToken", getLoginToken());
        parameterMap.put("purchaseData", PurchaseDataUtility.getPurchaseData(mSaleItemUnit, getPurchaseTotalPrice()));
        parameterMap.put("directPurchase", false);
        parameterMap.put("paymentData", new HashMap<String, Object>());

        query("userSaleItemPurchase", parameterMap);
    }

    /**
     * Zeroes all add-on counts and rebuilds the add-on and delivery sections. It also resets the
     * payment data and the delivery choice, including the static fields, so the user must choose
     * delivery again.
     */
    private void clearAllAddOnProductPurchaseCountHandle() {
        if (mSaleItemUnit.addonProductUnitArrayList == null) {
            return;
        }

        for (int i = 0; i < mSaleItemUnit.addonProductUnitArrayList.size(); i++) {
            ProductUnit tempProductUnit = mSaleItemUnit.addonProductUnitArrayList.get(i);

            for (int j = 0; j < tempProductUnit.purchaseSpecUnitList.size(); j++) {
                tempProductUnit.purchaseSpecUnitList.get(j).purchaseCount = 0;
            }
        }

        // The old views must be removed by tag before addAddOnProductUIHandle runs; otherwise the
        // sections would appear twice, since that method clears the tag list before refilling it.
        mShowInterface.removeSpecificViews(mAddOnViewTagArray);

        if (mSaleItemUnit.addonProductUnitArrayList.size() > 0) {
            addAddOnProductUIHandle();
        }

        PurchaseManager.paymentDataUnit = new PaymentDataUnit();

        mDeliverySettingId = "";
        mDeliveryPrice = 0;

        ParametersContainer.setDeliveryType("");
        ParametersContainer.setDeliveryLocationId("");

        if (mSaleItemUnit.isDelivery) {
            addDeliveryUIHandle();
        }
    }

    /**
     * Sums the counts of all specs of the product, and an empty list gives 0. The caps and the
     * container views compare against this total.
     */
    private int getProductPurchaseSpecListTotalPurchaseCount(ProductUnit productUnit) {
        int result = 0;

        for (int i = 0; i < productUnit.purchaseSpecUnitList.size(); i++) {
            result += productUnit.purchaseSpecUnitList.get(i).purchaseCount;
        }

        return result;
    }

    /**
     * Looks among the main products first and then among the add-ons. It returns null when no
     * product matches, and callers use the result without a null check.
     */
    private ProductUnit getTargetProductUnit(String productId) {
        ProductUnit tempProductUnit = null;

        for (int i = 0; i < mSaleItemUnit.actionProductUnitArrayList.size(); i++) {
            if (productId.equals(mSaleItemUnit.actionProductUnitArrayList.get(i).productId)) {
                tempProductUnit = mSaleItemUnit.actionProductUnitArrayList.get(i);
                break;
            }
        }

        if (tempProductUnit == null) {
            for (int i = 0; i < mSaleItemUnit.addonProductUnitArrayList.size(); i++) {
                if (productId.equals(mSaleItemUnit.addonProductUnitArrayList.get(i).productId)) {

                    tempProductUnit = mSaleItemUnit.addonProductUnitArrayList.get(i);
                    break;
                }
            }
        }

        return tempProductUnit;
    }

    /**
     * Matches against mappingSpecItemId and returns null when no spec matches.
     */
    private SpecUnit getTargetProductSpecUnit(ProductUnit productUnit, String mappingSpecItemId) {
        for (int i = 0; i < productUnit.purchaseSpecUnitList.size(); i++) {
            SpecUnit tempSpecUnit = productUnit.purchaseSpecUnitList.get(i);

            if (tempSpecUnit.mappingSpecItemId.equals(mappingSpecItemId)) {
                return tempSpecUnit;
            }
        }

        return null;
    }

    /**
     * Returns true when any main product or add-on marked requireUserData has a purchase count
     * above zero, as given by ProductUnit.getProductPurchaseCount. Products with a count of zero
     * do not count.
     */
    private boolean checkIfRequireUserData() {
        ArrayList<ProductUnit> tempProductUnitArray = new ArrayList<>();
        tempProductUnitArray.addAll(mSaleItemUnit.actionProductUnitArrayList);

        boolean require = false;

        for (int i = 0; i < tempProductUnitArray.size(); i++) {
            ProductUnit tempProductUnit = tempProductUnitArray.get(i);

            if (tempProductUnit.requireUserData) {
                int purchaseCount = tempProductUnit.getProductPurchaseCount();

                if (purchaseCount > 0) {
                    require = true;
                }
            }
        }

        for (int i = 0; i < mSaleItemUnit.addonProductUnitArrayList.size(); i++) {
            ProductUnit tempProductUnit = mSaleItemUnit.addonProductUnitArrayList.get(i);

            if (tempProductUnit.requireUserData) {
                int purchaseCount = tempProductUnit.getProductPurchaseCount();

                if (purchaseCount > 0) {
                    require = true;
                }
            }
        }

        return require;
    }

    /**
     * Zeroes the spec counts of the main products and add-ons without redrawing any view.
     */
    public void clearAllPurchaseSpecCount() {
        clearAllSelectProductPurchaseCount();
    }

    // 計算是否達到下一步或購買下一步的條件
    // 判斷主商品是否符合 Group: 至少購買1人, Single: 至少達到最低購買數量, General: 每個主商品都達到購買數量
    private boolean checkIfCanExecuteNextStep() {
        // An empty list of main products, or an unknown tour type, returns false. For GENERAL with
        // a purchaseCount of 2 and product quantities 1 and 2, the products need 2 and 4
        // respectively, and the first product that falls short ends the loop with false.
        ArrayList<ProductUnit> tempProductUnitArray = new ArrayList<>();
        tempProductUnitArray.addAll(mSaleItemUnit.actionProductUnitArrayList);

        boolean hasAnyProductPurchase = false;
        // 主商品是否符合購買條件
        for (int i = 0; i < tempProductUnitArray.size(); i++) {
            ProductUnit tempProductUnit = tempProductUnitArray.get(i);

            int purchaseCount = 0;

            for (int j = 0; j < tempProductUnit.purchaseSpecUnitList.size(); j++) {
                purchaseCount += tempProductUnit.purchaseSpecUnitList.get(j).purchaseCount;
            }

            if (mSaleItemUnit.packageTourType.equals("GROUP")) {
                if (purchaseCount > 0) {
                    hasAnyProductPurchase = true;
                }

            } else if (mSaleItemUnit.packageTourType.equals("SINGLE")) {
                if (purchaseCount >= mSaleItemUnit.minQuantity) {
                    hasAnyProductPurchase = true;
                }

            } else if (mSaleItemUnit.packageTourType.equals("GENERAL")) {
                if (purchaseCount >= (PurchaseManager.purchaseCount * tempProductUnit.quantity)) {
                    hasAnyProductPurchase = true;
                } else {
                    hasAnyProductPurchase = false;
                    break;
                }
            }
        }

        // However many products are chosen, a sale item that needs delivery cannot continue until
        // a delivery item has been chosen.
        if (mSaleItemUnit.isDelivery && mDeliverySettingId.length() == 0) {
            hasAnyProductPurchase = false;
        }

        return hasAnyProductPurchase;
    }

    /**
     * Adding to the cart directly needs the next-step rules to pass and no chosen product that
     * requires user data; in that second case the user must go through the next step instead.
     */
    private boolean checkIfCanAddToShoppingCar() {
        if (checkIfCanExecuteNextStep()) {
            if (!checkIfRequireUserData()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Works in int. Main specs cost their base price plus markup times their count, except in
     * GENERAL mode, where specs add only their markup and the package price is added once per
     * package. With a salePrice of 1500, 2 packages and two specs marked up by 100, that gives
     * 3000 + 200 = 3200, before add-ons and delivery.
     */
    private int getPurchaseTotalPrice() {
        ArrayList<ProductUnit> tempProductUnitArray = new ArrayList<>();
        tempProductUnitArray.addAll(mSaleItemUnit.actionProductUnitArrayList);

        int totalPrice = 0;

        for (int i = 0; i < tempProductUnitArray.size(); i++) {
            ProductUnit tempProductUnit = tempProductUnitArray.get(i);

            for (int j = 0; j < tempProductUnit.purchaseSpecUnitList.size(); j++) {
                SpecUnit tempSpecUnit = tempProductUnit.purchaseSpecUnitList.get(j);
                int purchaseUnitPrice = 0;

                if (mSaleItemUnit.packageTourType.equals("GROUP")) {
                    purchaseUnitPrice = (tempProductUnit.salePrice + tempSpecUnit.markupPrice) * tempSpecUnit.purchaseCount;

                } else if (mSaleItemUnit.packageTourType.equals("SINGLE")) {
                    purchaseUnitPrice = (mSaleItemUnit.salePrice + tempSpecUnit.markupPrice) * tempSpecUnit.purchaseCount;

                } else {
                    purchaseUnitPrice = tempSpecUnit.markupPrice * tempSpecUnit.purchaseCount;
                }

                totalPrice += purchaseUnitPrice;
            }
        }

        if (mSaleItemUnit.packageTourType.equals("GENERAL")) {
            totalPrice += mSaleItemUnit.salePrice * PurchaseManager.purchaseCount;
        }

        // Add-ons always cost addonPrice plus markup for each unit, whatever the tour type.
        for (int i = 0; i < mSaleItemUnit.addonProductUnitArrayList.size(); i++) {
            ProductUnit tempProductUnit = mSaleItemUnit.addonProductUnitArrayList.get(i);

            for (int j = 0; j < tempProductUnit.purchaseSpecUnitList.size(); j++) {
                SpecUnit tempSpecUnit = tempProductUnit.purchaseSpecUnitList.get(j);

                int purchaseUnitPrice = (tempProductUnit.addonPrice + tempSpecUnit.markupPrice) * tempSpecUnit.purchaseCount;

                totalPrice += purchaseUnitPrice;
            }
        }

        totalPrice += mDeliveryPrice;

        return totalPrice;
    }

    /**
     * Picks the shipping or pickup list according to the static delivery type and matches against
     * the mDeliverySettingId field, not the argument. It returns null when nothing matches, and
     * callers then read estimatedShippingDay without a null check.
     */
    DeliverySettingItemUnit getTargetDeliverySettingItemUnit(String deliverySettingId) {
        String type = ParametersContainer.getDeliveryType();
        boolean isShipping = type.equals("ObjectId_Delivery_Shipping");

        if (isShipping){
            for (int i = 0; i < mSaleItemUnit.deliverySettingUnit.SHIPPING_deliverySettingItemUnitArrayList.size(); i++){
                DeliverySettingItemUnit tempDeliverySettingItemUnit =
                        mSaleItemUnit.deliverySettingUnit.SHIPPING_deliverySettingItemUnitArrayList.get(i);

                if (tempDeliverySettingItemUnit.deliverySettingId.equals(mDeliverySettingId)) {
                    return  tempDeliverySettingItemUnit;
                }
            }

        } else {
            for (int i = 0; i < mSaleItemUnit.deliverySettingUnit.PICKUP_POINT_deliverySettingItemUnitArrayList.size(); i++){
                DeliverySettingItemUnit tempDeliverySettingItemUnit =
                        mSaleItemUnit.deliverySettingUnit.PICKUP_POINT_deliverySettingItemUnitArrayList.get(i);

                if (tempDeliverySettingItemUnit.deliverySettingId.equals(mDeliverySettingId)) {
                    return  tempDeliverySettingItemUnit;
                }
            }
        }

        return null;
    }
}
