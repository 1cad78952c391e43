/*
 * Runs one purchase form step for two flows: a shopping-cart payment passed to the constructor, or
 * a single sale item read from ParametersContainer. attachView decides the flow from whether a
 * cart payment was given, builds the form sections through the view interface, and then asks for
 * the user profile. The view writes user input into the shared static
 * PurchaseManager.paymentDataUnit, which this presenter reads when it validates the form and
 * builds the nested request map sent through query(). Every server reply comes back to showResult,
 * which picks a branch by action name; any action not listed there is handled as the purchase
 * result, and its link is opened in a web view. attachView must run before any click handler,
 * because it sets mShowInterface and mIsShoppingCarPurchase, which all later methods read.
 */
package com.zenrarix.userappv3.general.PurchaseStepPages.c_FillPurchase;

import android.content.Context;
import android.widget.Toast;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.PurchaseStepPages.PurchaseDataUtility;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.AccountUnit;
import com.zenrarix.userappv3.general.Unit.CardUnit;
import com.zenrarix.userappv3.general.Unit.DeliverySettingItemUnit;
import com.zenrarix.userappv3.general.Unit.DeliverySettingUnit;
import com.zenrarix.userappv3.general.Unit.PaymentDataUnit;
import com.zenrarix.userappv3.general.Unit.PaymentOrderUnit;
import com.zenrarix.userappv3.general.Unit.PaymentSettingUnit;
import com.zenrarix.userappv3.general.Unit.ProductUnit;
import com.zenrarix.userappv3.general.Unit.PromoUnit;
import com.zenrarix.userappv3.general.Unit.SaleItemUnit;
import com.zenrarix.userappv3.general.Unit.ShoppingCarPaymentUnit;
import com.zenrarix.userappv3.general.Utility.CalendarUnit;
import com.zenrarix.userappv3.general.Utility.DataCheckUtility;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.zenrarix.userappv3.general.Utility.PurchaseManager;
import com.dorverel.eticket.query.module.ApiResponseObj;
import com.dorverel.eticket.query.module.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps per-form state: the chosen payment setting, invoice option indexes, promo list paging,
 * selected card and running total. Click handlers from the view change this state, and server
 * replies in showResult update it. Which of mSaleItemUnit or mShoppingCarPaymentUnit is non-null
 * depends on the constructor used, and most methods branch on mIsShoppingCarPurchase to pick
 * between them.
 */
public class FillPurchaseContentStepPresenter extends MainPresenter {
    /**
     * Tag strings for the two date sections; showDateOnClick receives one of them back and uses it
     * to choose which minimum date applies.
     */
    public static final String kPickupDate_Tag = "kPickupDate_Tag";
    public static final String kDepartureDate_Tag = "kDepartureDate_Tag";
    /**
     * Assigned by a cast in attachView and null before it, so every handler that reaches the view
     * depends on attachView having run.
     */
    FillPurchaseContentStepShowInterface mShowInterface;
    /**
     * Set only by the sale-item constructor; it stays null in the cart flow, where every read of
     * it is guarded by mIsShoppingCarPurchase.
     */
    SaleItemUnit mSaleItemUnit;
    /**
     * Set only by the cart constructor; attachView treats a non-null value as the signal for the
     * cart flow.
     */
    ShoppingCarPaymentUnit mShoppingCarPaymentUnit;
    /**
     * Holds the API name of the most recent purchase request, chosen per flow at the end of
     * queryPurchase.
     */
    String mPurchaseRequestAPI = "";
    /**
     * A yyyyMMdd string set in attachView for a pickup-point delivery in the sale-item flow: today
     * plus estimatedShippingDay plus one day. It stays null in other cases.
     */
    String mDirectPurchaseMinPickupDate;
    /**
     * The promo chosen from the list or returned by the acquire reply; queryPurchase sends its
     * promoCodeOrderId only while this is non-null.
     */
    PromoUnit mPromoUnit;
    /**
     * Sale-item flow minimum departure date: the earliest first booking date among purchased
     * products that need booking, or today if none do.
     */
    String mDirectPurchaseMinDepartureDate;
    /**
     * Overwritten by purchaseOnClick, paymentTypeOnClick and the promo-use reply; the sale-item
     * purchase passes it to PurchaseDataUtility.getPurchaseData.
     */
    int mTotalPurchasePrice;
    /**
     * Filled by setSelectCardUnit or by the default card found in the card list reply;
     * queryPurchase reads its cardId when mIsCardLinkPurchase is true.
     */
    CardUnit mSelectedCardUnit;

    /**
     * Zero, or the negated promoValue from the promo-use reply, so that adding it to a total
     * lowers the price.
     */
    double mPromoCodePrice = 0;

    /**
     * Handling fee of the chosen payment type, stored by paymentTypeOnClick and added back in when
     * the promo-use reply recomputes the total.
     */
    int mHandlingFee = 0;

    /**
     * Maps a payType string to a drawable; setPaymentSetting falls back to the credit card icon
     * for any payType not in this map.
     */
    HashMap<String, Integer> mPaymentTypeIconMapping;

    /**
     * Sent as directPurchase only in the sale-item request; the cart request sends true in its
     * place.
     */
    boolean mDirectPurchase = true;
    /**
     * mIsShoppingCarPurchase is fixed by attachView. mIsDeliveryTheSameAsContact flips on each
     * theSameAsContactOnClick, and while it is true isUserFillDataComplete skips the receiver
     * checks.
     */
    boolean mIsShoppingCarPurchase, mIsDeliveryTheSameAsContact = false;
    /**
     * Read by position in paymentSettingOnClick.
     */
    ArrayList<PaymentSettingUnit> mTargetPaymentSettingUnitArrayList = new ArrayList<>();

    /**
     * Promo entries shown in the list dialog. Index 0 is a placeholder with an empty
     * promoCodeOrderId, added when the first page arrives into an empty list. The list is cleared
     * whenever the dialog closes or an item is picked.
     */
    ArrayList<PromoUnit> mPromoUnitArrayList = new ArrayList<>();
    /**
     * Server-side count of available promos from the latest list reply; reachPromoLastListEvent
     * compares it with the loaded count to decide whether to page.
     */
    int mPromoListTotalCount;

    /**
     * Sale-item flow: the item comes from the static ParametersContainer, not from a parameter, so
     * it must be stored there before this presenter is built.
     */
    public FillPurchaseContentStepPresenter(Context context, int totalPurchasePrice) {
        super(context);

        mSaleItemUnit = ParametersContainer.getSaleItemUnit();
        mTotalPurchasePrice = totalPurchasePrice;
    }

    /**
     * Cart flow: a non-null shoppingCarPaymentUnit is what later makes attachView take the cart
     * branch.
     */
    public FillPurchaseContentStepPresenter(Context context, ShoppingCarPaymentUnit shoppingCarPaymentUnit, int totalPurchasePrice) {
        super(context);

        mShoppingCarPaymentUnit = shoppingCarPaymentUnit;
        mTotalPurchasePrice = totalPurchasePrice;
    }

    /**
     * The paymentSettingId of the chosen payment type. It stays empty until paymentTypeOnClick
     * runs, and purchaseOnClick refuses to go on while it is empty.
     */
    String mPaymentSettingId = "";

    @Override
    public void attachView(BaseViewInterface view) {
        super.attachView(view);

        // Rebuilt on each attach, so it is ready before setPaymentSetting looks icons up below.
        mPaymentTypeIconMapping = new HashMap<>();
        mPaymentTypeIconMapping.put("CREDIT_CARD", new Integer(R.drawable.global_creditcard));
        mPaymentTypeIconMapping.put("CREDIT_CARD_LINK", new Integer(R.drawable.global_linkcard));
        mPaymentTypeIconMapping.put("APPLE_PAY_FOR_APP", new Integer(R.drawable.global_applepay));


        // The view must implement FillPurchaseContentStepShowInterface; otherwise this cast throws
        // a ClassCastException.
        mShowInterface = (FillPurchaseContentStepShowInterface) view;

        // Choosing the flow here fixes mIsShoppingCarPurchase, and every later branch in the
        // presenter relies on it.
        if (mShoppingCarPaymentUnit != null) {
            mIsShoppingCarPurchase = true;

            // 供應商區塊
            if (mShoppingCarPaymentUnit.agentName != null && mShoppingCarPaymentUnit.agentName.length() > 0) {
                mShowInterface.addSupplierContainerView(mShoppingCarPaymentUnit.agentName);
            }

            // 聯絡資料區塊
            mShowInterface.addContactContentView();

            // 運送區塊
            if (mShoppingCarPaymentUnit.deliverySettingItemUnit != null) {
                // A PICKUP_POINT setting shows the address from the setting before the receiver
                // fields. Any other type is laid out as shipping, with the address field after
                // name and phone and left for the user to fill.
                DeliverySettingItemUnit deliverySettingItemUnit = mShoppingCarPaymentUnit.deliverySettingItemUnit;
                if (deliverySettingItemUnit.deliverySettingType.equals("PICKUP_POINT")) {// 自取
                    mShowInterface.addDeliveryTitleView(LanguageService.shareInstance().getPickupInfo(), LanguageService.shareInstance().getSameAsContactUser());
                    mShowInterface.addDeliveryEditTextView(LanguageService.shareInstance().getPaymentDeliverySetting(), LanguageService.shareInstance().getPaymentDeliverySetting(), "kDelivery_Type");
                    mShowInterface.updateDeliveryEditTextView(LanguageService.shareInstance().getDeliveryTypePickup() + "(" + deliverySettingItemUnit.mName + ")", false, "kDelivery_Type");

                    mShowInterface.addDeliveryEditTextView(LanguageService.shareInstance().getAddress(), LanguageService.shareInstance().getAddress(), "kDelivery_Address");
                    mShowInterface.updateDeliveryEditTextView(deliverySettingItemUnit.mAddress, false, "kDelivery_Address");

                    mShowInterface.addDeliveryEditTextView(LanguageService.shareInstance().getPaymentReceiveUser(), LanguageService.shareInstance().getPaymentContactUser(), "kDelivery_Username");
                    mShowInterface.addDeliveryEditTextView(LanguageService.shareInstance().getPhone(), LanguageService.shareInstance().getPhone(), "kDelivery_Phone");
                } else { // 宅配
                    mShowInterface.addDeliveryTitleView(LanguageService.shareInstance().getDeliveryInfo(), LanguageService.shareInstance().getSameAsContactUser());
                    mShowInterface.addDeliveryEditTextView(LanguageService.shareInstance().getPaymentDeliverySetting(), LanguageService.shareInstance().getPaymentDeliverySetting(), "kDelivery_Type");
                    mShowInterface.updateDeliveryEditTextView(LanguageService.shareInstance().getDeliveryTypeShipping() + "(" + deliverySettingItemUnit.mName + ")", false, "kDelivery_Type");

                    mShowInterface.addDeliveryEditTextView(LanguageService.shareInstance().getPaymentReceiveUser(), LanguageService.shareInstance().getPaymentContactUser(), "kDelivery_Username");
                    mShowInterface.addDeliveryEditTextView(LanguageService.shareInstance().getPhone(), LanguageService.shareInstance().getPhone(), "kDelivery_Phone");
                    mShowInterface.addDeliveryEditTextView(LanguageService.shareInstance().getAddress(), LanguageService.shareInstance().getAddress(), "kDelivery_Address");
                }
            }

            // 特殊需求
            mShowInterface.addSpecialRequestContentView();
            // 啟程日
            if (checkIfNeedDepartureDate()) {
                mShowInterface.addDepartureDateContentView();
                // The cart's nearestBookingDate is shown as-is; showDateOnClick later parses its
                // first eight characters as the calendar minimum.
                mShowInterface.updateDepartureDateContentView(mShoppingCarPaymentUnit.nearestBookingDate);
            }

            // 取件日
            if (checkIfNeedPickupDate()) {
                mShowInterface.addPickupDateContentView();
                // The cart supplies the minimum pickup date itself, unlike the sale-item flow,
                // which computes it from the shipping days.
                mShowInterface.updatePickupDateContentView(mShoppingCarPaymentUnit.paymentMinPickupDate);
            }

            // 付款資訊區塊
            mShowInterface.addTopicView(LanguageService.shareInstance().getFillPurchasePaySettingType()); // 付款資訊->付款設置
            // 付款方式
            setPaymentSetting(mShoppingCarPaymentUnit.paymentSettingUnitArrayList);

            // 促銷代碼區塊
            String promoCodeName = LanguageService.shareInstance().getPaymentSelectPromoCode();
            // When the cart already carries a promo order, its name and discount are shown instead
            // of the prompt; for example, a discount of 50 shows the discount label followed by
            // "NT $50".
            String promoCodeDiscount = "";
            if (mShoppingCarPaymentUnit.promoCodeOrder != null) {
                promoCodeName = mShoppingCarPaymentUnit.promoCodeOrder.promoCodeName;
                promoCodeDiscount = LanguageService.shareInstance().getPaymentDiscount() + "NT $" + String.valueOf(mShoppingCarPaymentUnit.discount);
            }
            mShowInterface.addPromoContentView(promoCodeName, promoCodeDiscount);

            // 付款資訊開票欄位
            if (mShoppingCarPaymentUnit.invoiceType.equals("INVOICE")) { // 必開發票
                mShowInterface.addReceiptContentView();
                mShowInterface.addReceiptContentAccountView();
            } else if (mShoppingCarPaymentUnit.invoiceType.equals("NONE")) { // 不開發票
                mShowInterface.addInvoiceNoteView(LanguageService.shareInstance().getFillPurchaseInvoiceTypeNone());
            } else {
                mShowInterface.addNeedInvoiceOrNotContentView(); // 選擇是否開發票
            }

            // 更新確認購買狀態
            mShowInterface.updatePurchaseNextStepState(true);

        } else {
            mIsShoppingCarPurchase = false;

            // 供應商區塊
            if (mSaleItemUnit.supplierUnit != null) {
                mShowInterface.addSupplierContainerView(mSaleItemUnit.supplierUnit.agentName);
            }

            // 聯絡資料區塊
            mShowInterface.addContactContentView();

            // 運送區塊
            if (mSaleItemUnit.isDelivery) {
                // The delivery fields appear only when getDeliverySetting finds the setting whose
                // id equals ParametersContainer.getDeliveryLocationId(); both branches below
                // require that match.
                DeliverySettingItemUnit deliverySettingItemUnit = getDeliverySetting();

                if (ParametersContainer.getDeliveryType().equals("ObjectId_Delivery_Shipping") && deliverySettingItemUnit != null) {// 宅配
                    mShowInterface.addDeliveryTitleView(LanguageService.shareInstance().getDeliveryInfo(), LanguageService.shareInstance().getSameAsContactUser());
                    mShowInterface.addDeliveryEditTextView(LanguageService.shareInstance().getPaymentDeliverySetting(), LanguageService.shareInstance().getPaymentDeliverySetting(), "kDelivery_Type");
                    mShowInterface.updateDeliveryEditTextView(LanguageService.shareInstance().getDeliveryTypeShipping() + "(" + deliverySettingItemUnit.mName + ")", false, "kDelivery_Type");

                    mShowInterface.addDeliveryEditTextView(LanguageService.shareInstance().getPaymentReceiveUser(), LanguageService.shareInstance().getPaymentContactUser(), "kDelivery_Username");
                    mShowInterface.addDeliveryEditTextView(LanguageService.shareInstance().getPhone(), LanguageService.shareInstance().getPhone(), "kDelivery_Phone");
                    mShowInterface.addDeliveryEditTextView(LanguageService.shareInstance().getAddress(), LanguageService.shareInstance().getAddress(), "kDelivery_Address");
                } else if (ParametersContainer.getDeliveryType().equals("ObjectId_Delivery_Pickup_Point") && deliverySettingItemUnit != null) { // 自取
                    mShowInterface.addDeliveryTitleView(LanguageService.shareInstance().getPickupInfo(), LanguageService.shareInstance().getSameAsContactUser());
                    mShowInterface.addDeliveryEditTextView(LanguageService.shareInstance().getPaymentDeliverySetting(), LanguageService.shareInstance().getPaymentDeliverySetting(), "kDelivery_Type");
                    mShowInterface.updateDeliveryEditTextView(LanguageService.shareInstance().getDeliveryTypePickup() + "(" + deliverySettingItemUnit.mName + ")", false, "kDelivery_Type");

                    mShowInterface.addDeliveryEditTextView(LanguageService.shareInstance().getAddress(), LanguageService.shareInstance().getAddress(), "kDelivery_Address");
                    mShowInterface.updateDeliveryEditTextView(deliverySettingItemUnit.mAddress, false, "kDelivery_Address");

                    mShowInterface.addDeliveryEditTextView(LanguageService.shareInstance().getPaymentReceiveUser(), LanguageService.shareInstance().getPaymentContactUser(), "kDelivery_Username");
                    mShowInterface.addDeliveryEditTextView(LanguageService.shareInstance().getPhone(), LanguageService.shareInstance().getPhone(), "kDelivery_Phone");
                }
            }

            // 特殊需求
            mShowInterface.addSpecialRequestContentView();
            // 啟程日
            if (checkIfNeedDepartureDate()) {
                mShowInterface.addDepartureDateContentView();

                // Collects the first booking date of each product that is being bought and needs
                // booking. The first eight characters of bookingDate are parsed as yyyyMMdd, so
                // each of these products needs at least one booking entry.
                ArrayList<Date> bookingDateArrayList = new ArrayList<>();
                boolean needBooking = false;
                for (ProductUnit productUnit :mSaleItemUnit.actionProductUnitArrayList) {
                    if (productUnit.getProductPurchaseCount() != 0) {
                        if (productUnit.needBooking) {
                            needBooking = true;
                            Date bookingDate = CalendarUnit.getSpecificDateFromString(productUnit.bookingSettingDateDataUnitArrayList.get(0).bookingDate.substring(0,8), "yyyyMMdd");
                            bookingDateArrayList.add(bookingDate);
                        }
                    }
                }
                if (needBooking) {
                    // The list is sorted newest first, so the last element is the earliest. For
                    // bookings on the 15th and the 10th of a month, the order is [15th, 10th] and
                    // the 10th becomes the minimum departure date.
                    order(bookingDateArrayList);
                    mDirectPurchaseMinDepartureDate = CalendarUnit.getSpecificDateStringFromDate(bookingDateArrayList.get(bookingDateArrayList.size()-1));
                    mShowInterface.updateDepartureDateContentView(mDirectPurchaseMinDepartureDate);
                }else{ // 不需預訂
                    // With no booked product, the minimum departure date is today.
                    mDirectPurchaseMinDepartureDate = CalendarUnit.getSpecificDateStringFromDate(new Date());
                    mShowInterface.updateDepartureDateContentView(mDirectPurchaseMinDepartureDate);
                }
            }

            // 取件日
            if (checkIfNeedPickupDate()) {
                // In this flow, a pickup date is asked for only when the matched delivery setting
                // is a pickup point; shipping settings get no pickup date section.
                DeliverySettingItemUnit deliverySettingItemUnit = getDeliverySetting();

                if (deliverySettingItemUnit.deliverySettingType.equals("PICKUP_POINT")){ //自取
                    mShowInterface.addPickupDateContentView();
                    // The extra day is added on top of the setting's shipping days; for example,
                    // an estimatedShippingDay of 2 puts the earliest pickup three days after
                    // today.
                    int estimatedDay = deliverySettingItemUnit.estimatedShippingDay + 1;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date());

                    // Calendar.add rolls over month and year ends, so adding days near a month end
                    // still gives a valid yyyyMMdd string.
                    calendar.add(Calendar.DATE, estimatedDay);
                    String end = sdf.format(calendar.getTime());

                    // Stored so showDateOnClick can use the same date as the calendar minimum.
                    mDirectPurchaseMinPickupDate = end;
                    mShowInterface.updatePickupDateContentView(mDirectPurchaseMinPickupDate);
                }
            }

            // 付款資訊區塊
            mShowInterface.addTopicView(LanguageService.shareInstance().getFillPurchasePaySettingType()); // 付款資訊->付款設置
            // 付款方式
            setPaymentSetting(mSaleItemUnit.paymentSettingUnitArrayList);

            // 付款資訊開票欄位
            if (mSaleItemUnit.invoiceType.equals("INVOICE")) { // 必開發票
                mShowInterface.addReceiptContentView();
                mShowInterface.addReceiptContentAccountView();
            } else if (mSaleItemUnit.invoiceType.equals("NONE")) { // 不開發票
                mShowInterface.addInvoiceNoteView(LanguageService.shareInstance().getFillPurchaseInvoiceTypeNone());
            } else {
                mShowInterface.addNeedInvoiceOrNotContentView(); // 選擇是否開發票
            }

            // 更新確認購買狀態
            mShowInterface.updatePurchaseNextStepState(true);
        }

        // The reply lands in showResult, which stores the account and fills the contact section
        // added above through updateContactContent.
        queryProfileDetail();
    }

    /**
     * For each setting, the icon comes from mPaymentTypeIconMapping by payType. For example,
     * APPLE_PAY_FOR_APP gets its own drawable, while an unmapped type gets the credit card
     * drawable.
     */
    private void setPaymentSetting(ArrayList<PaymentSettingUnit> paymentSettingUnitArrayList) {
        for (int i = 0; i < paymentSettingUnitArrayList.size(); i++) {
            PaymentSettingUnit paymentSettingUnit = paymentSettingUnitArrayList.get(i);
            mShowInterface.addPaymentTypeItemView(
                    mPaymentTypeIconMapping.get(paymentSettingUnit.payType) != null ? mPaymentTypeIconMapping.get(paymentSettingUnit.payType) : R.drawable.global_creditcard,
                    paymentSettingUnit);
        }
    }

    /**
     * The cart flow reads the flag from the cart payment, and the sale-item flow reads it from the
     * item.
     */
    private boolean checkIfNeedDepartureDate() {
        if (mIsShoppingCarPurchase) {
            return mShoppingCarPaymentUnit.paymentNeedDepartureDate;
        } else {
            return mSaleItemUnit.needDepartureDate;
        }
    }

    /**
     * In the sale-item flow, any delivery item asks for a pickup date here; attachView then
     * narrows this to pickup-point settings.
     */
    private boolean checkIfNeedPickupDate() {
        if (mIsShoppingCarPurchase) {
            return mShoppingCarPaymentUnit.paymentNeedPickupDate;
        } else {
            return mSaleItemUnit.isDelivery;
        }
    }

    /**
     * Last server error code, -1 until the first error; alertDialogConfirmOnClick reads it to
     * decide whether to leave the screen.
     */
    int errorCode = -1;

    @Override
    public void showError(String action, Response response, String... values) {
        errorCode = response.getErrorCode().intValue();
        if (errorCode == 1121) {
            mShowInterface.hideProgressDialog();
            mShowInterface.showAlertDialog(0, "", 0, response.getMsg(), false, LanguageService.shareInstance().getConfirm(), "");
        } else {
            super.showError(action, response, values);

            if (!action.equals("userPromoCodeOrderAcquire")) {
                mShowInterface.goBackToMainActivity();
            }
        }
    }

    /**
     * Sent as invoiceType in place of "INVOICE" once the user's copy choice is known.
     */
    private final String invoiceType_2COPIES = "2COPIES";
    private final String invoiceType_3COPIES = "3COPIES";

    /**
     * Values for invoiceDeviceType, one for each index of receiptAccountOptions.
     */
    private final String invoiceDeviceType_SYSTEM = "SYSTEM";
    private final String invoiceDeviceType_DONATE = "DONATE";
    private final String invoiceDeviceType_CERT = "CERT";
    private final String invoiceDeviceType_MOBILE = "MOBILE";

    /**
     * Passed to showOptionDialog and returned as the first argument of dialogOptionsDidSelected,
     * so one callback can tell the three dialogs apart.
     */
    private final int optionType_receiptType = 0;
    private final int optionType_receiptAccount = 1;
    private final int optionType_receiptDonate = 2;


    /**
     * Index 0 is two copies and index 1 is three copies; the chosen index becomes selectedType.
     * These field initializers run at construction, so the labels use the language active at that
     * moment.
     */
    private final String[] receiptTypeOptions = new String[]{
            LanguageService.shareInstance().getInvoiceType2Copies(),
            LanguageService.shareInstance().getInvoiceType3Copies()
    };
    /**
     * The order system, mobile, certificate, donate must match the switch cases 0 to 3 on
     * selectedAccountType in queryPurchase and isUserFillDataComplete.
     */
    private final String[] receiptAccountOptions = new String[]{
            LanguageService.shareInstance().getInvoiceDeviceTypeSystem(),
            LanguageService.shareInstance().getInvoiceDeviceTypeMobile(),
            LanguageService.shareInstance().getInvoiceDeviceTypeCertificate(),
            LanguageService.shareInstance().getInvoiceDeviceTypeDonate()
    };

    /**
     * Parallel lists filled together from the love code reply; one dialog index picks the display
     * name from mDonateNames and the code from mDonateUnits.
     */
    private ArrayList<DonateUnit> mDonateUnits = new ArrayList<>();
    private ArrayList<String> mDonateNames = new ArrayList<>();
    /**
     * Defaults of 0 mean two copies, system-assigned device and the first donate entry until the
     * user picks otherwise.
     */
    private int selectedType = 0;
    private int selectedAccountType = 0;
    private int selectedDonateType = 0;


    public void receiptTypeOptionOnClick() {
        mShowInterface.showOptionDialog(optionType_receiptType, LanguageService.shareInstance().getInvoiceType(), receiptTypeOptions);
    }

    public void receiptAccountOptionOnClick() {
        mShowInterface.showOptionDialog(optionType_receiptAccount, LanguageService.shareInstance().getInvoiceDevice(), receiptAccountOptions);
    }

    /**
     * The donate dialog is not shown here; it opens only when the love code reply arrives in
     * showResult.
     */
    public void receiptAccountDonateOnClick() {
        queryLoveCodeList();
    }

    /**
     * The first argument holds one of the optionType constants, and index is the chosen row of
     * that dialog.
     */
    public void dialogOptionsDidSelected(int onceOrTwice, int index) {
        switch (onceOrTwice) {
            case optionType_receiptType:
                // Changing the copy type clears every dependent view first, so switching between
                // two and three copies never leaves the other type's fields on screen.
                mShowInterface.removeReceiptContentVatThreeView();
                mShowInterface.removeReceiptContentAccountView();
                mShowInterface.removeReceiptContentAccountPhoneView();
                mShowInterface.removeReceiptContentAccountPeopleView();
                mShowInterface.removeReceiptContentAccountDonateView();

                selectedType = index;
                mShowInterface.updateReceiptContentView(receiptTypeOptions[index]);
                // Two copies brings back the account device chooser; three copies shows the VAT
                // title and number fields.
                if (index == 0) {
                    mShowInterface.addReceiptContentAccountView();
                } else {
                    mShowInterface.addReceiptContentVatThreeView();
                }
                break;

            case optionType_receiptAccount:
                // Only the sub-views of the device choice are cleared; the account chooser stays.
                // Index 0 (system) adds no extra field.
                mShowInterface.removeReceiptContentAccountPhoneView();
                mShowInterface.removeReceiptContentAccountPeopleView();
                mShowInterface.removeReceiptContentAccountDonateView();

                selectedAccountType = index;
                mShowInterface.updateReceiptContentAccountView(receiptAccountOptions[index]);
                if (index == 0) {

                } else if (index == 1) {
                    //mobile
                    mShowInterface.addReceiptContentAccountPhoneView();
                } else if (index == 2) {
                    //people
                    mShowInterface.addReceiptContentAccountPeopleView();
                } else {

                    mShowInterface.addReceiptContentAccountDonateView();
                }

                break;
            case optionType_receiptDonate:
                // Only the index is stored; queryPurchase reads mDonateUnits at this index to send
                // the code.
                selectedDonateType = index;
                mShowInterface.updateReceiptContentAccountDonateView(mDonateNames.get(index));
                break;
        }
    }

    /**
     * Set by setLoveCode; isUserFillDataComplete rejects the donate choice when this still holds
     * the initial empty literal.
     */
    String mLoveCode = "";

    public void setLoveCode(String loveCode) {
        mLoveCode = loveCode;

    }

    /**
     * Only the first eight characters of the stored date are parsed as yyyyMMdd, so a longer value
     * with a time part still works. A string shorter than eight characters, including the empty
     * default left by an unknown tag, makes the calendar start at today.
     */
    public void showDateOnClick(String tag) {
        String targetMinDate = "";

        if(mIsShoppingCarPurchase){
            if (tag.equals(kDepartureDate_Tag)) {
                targetMinDate = mShoppingCarPaymentUnit.nearestBookingDate;
            } else if (tag.equals(kPickupDate_Tag)) {
                targetMinDate = mShoppingCarPaymentUnit.paymentMinPickupDate;
            }
            if(targetMinDate.length() >= 8){
                Date miniDate = CalendarUnit.getSpecificDateFromString(targetMinDate.substring(0,8), "yyyyMMdd");
                mShowInterface.showDateCalendar(miniDate, tag);
            }else{
                mShowInterface.showDateCalendar(new Date(), tag);
            }
        }else{
            if (tag.equals(kDepartureDate_Tag)) {
                targetMinDate = mDirectPurchaseMinDepartureDate;
            } else if (tag.equals(kPickupDate_Tag)) {
                targetMinDate = mDirectPurchaseMinPickupDate;
            }
            if(targetMinDate.length() >= 8){
                Date miniDate = CalendarUnit.getSpecificDateFromString(targetMinDate.substring(0,8), "yyyyMMdd");
                mShowInterface.showDateCalendar(miniDate, tag);
            }else{
                mShowInterface.showDateCalendar(new Date(), tag);
            }
        }
    }

    /**
     * Sends a purchase at once for the setting at this position, without the checks in
     * purchaseOnClick.
     */
    public void paymentSettingOnClick(int position) {
        PaymentSettingUnit targetPaymentSetting = mTargetPaymentSettingUnitArrayList.get(position);
        queryPurchase(targetPaymentSetting.paymentSettingId);
    }

    /**
     * Runs the full form check, then the contact check, and stores the new total. Without a chosen
     * payment setting it stops with a toast; otherwise it only opens the note view, and the
     * request is sent from purchaseNoteConfirmOnClick.
     */
    public void purchaseOnClick(int totalPrice) {
        if (!isUserFillDataComplete()){
            return;
        }

        if(!checkIfCanPurchase()){
            return;
        }

        mTotalPurchasePrice = totalPrice;

        if(mPaymentSettingId.length() == 0){
            mShowInterface.showToast(LanguageService.shareInstance().getFillPurchasePaySettingType(), Toast.LENGTH_SHORT);
            return;
        }else{
            mShowInterface.showPurchaseNoteView();
        }
    }

    /**
     * Looks up the payType of the setting whose id equals mPaymentSettingId in the current flow's
     * list. It returns CREDIT_CARD when nothing matches, for example while no payment type has
     * been chosen.
     */
    private String getPayType() {
        String payType = "CREDIT_CARD";

        ArrayList<PaymentSettingUnit> paymentSettingUnitArrayList;

        if (mIsShoppingCarPurchase) {
            paymentSettingUnitArrayList = mShoppingCarPaymentUnit.paymentSettingUnitArrayList;
        } else {
            paymentSettingUnitArrayList = mSaleItemUnit.paymentSettingUnitArrayList;
        }

        for (int index = 0; index < paymentSettingUnitArrayList.size(); index++) {
            PaymentSettingUnit paymentSettingUnitItem = paymentSettingUnitArrayList.get(index);

            if (mPaymentSettingId.equals(paymentSettingUnitItem.paymentSettingId)) {
                payType = paymentSettingUnitItem.payType;

                break;
            }
        }

        return payType;
    }

    /**
     * Set by purchaseNoteConfirmOnClick from the pay type; while true, queryPurchase adds the
     * selected card's id to the request.
     */
    boolean mIsCardLinkPurchase = false;

    public void setSelectCardUnit(CardUnit selectCard) {
        mSelectedCardUnit = selectCard;
    }

    /**
     * Sends the purchase with the already chosen setting once the user confirms the card shown in
     * the card link view.
     */
    public void cardLinkPurchaseOnClick() {
        mShowInterface.hideCardLinkView();
        queryPurchase(mPaymentSettingId);
    }

    public void cardLinkCancelOnClick() {
        mShowInterface.hideCardLinkView();
    }

    public void cardLinkSelectOnClick() {
        mShowInterface.jumpToCardLinkListPage();
    }

    /**
     * Builds a top-level map with login data and a nested paymentData map. Each failed check shows
     * a toast and returns before query() runs, so no request is sent.
     */
    private void queryPurchase(String paymentSettingId) {
        HashMap<String, Object> params = new HashMap<>();

        params.put("loginType", getLoginType());
        params.put("accessToken", getLoginToken());

        HashMap<String, Object> paymentData = new HashMap<>();
        paymentData.put("paymentSettingId", paymentSettingId);
        if(mPromoUnit != null){
            paymentData.put("promoCodeOrderId", mPromoUnit.promoCodeOrderId);
        }

        // This needs mSelectedCardUnit, which the card list reply or setSelectCardUnit sets before
        // this path is reached.
        if (mIsCardLinkPurchase) {
            paymentData.put("cardLinkId", mSelectedCardUnit.cardId);
        }

        // The contact checks are repeated here because paymentSettingOnClick reaches this method
        // without running isUserFillDataComplete.
        if (PurchaseManager.paymentDataUnit.contactUser == null
                || PurchaseManager.paymentDataUnit.contactUser.length() == 0) {
            mShowInterface.showToast(LanguageService.shareInstance().getDataNotCompleted(), Toast.LENGTH_SHORT);
            return;
        }

        if (PurchaseManager.paymentDataUnit.contactEmail == null
                || PurchaseManager.paymentDataUnit.contactEmail.length() == 0) {
            mShowInterface.showToast(LanguageService.shareInstance().getDataNotCompleted(), Toast.LENGTH_SHORT);
            return;
        } else if (!DataCheckUtility.isValidEmail(PurchaseManager.paymentDataUnit.contactEmail)) {
            mShowInterface.showToast(LanguageService.shareInstance().getValidateEmail(), Toast.LENGTH_SHORT);
            return;
        }

        if (PurchaseManager.paymentDataUnit.contactPhone == null
                || PurchaseManager.paymentDataUnit.contactPhone.length() == 0) {
            mShowInterface.showToast(LanguageService.shareInstance().getDataNotCompleted(), Toast.LENGTH_SHORT);
            return;
        }

        // Line breaks are stripped from name and email; the phone is sent unchanged.
        paymentData.put("contactUser", PurchaseManager.paymentDataUnit.contactUser.replace("\n", ""));
        paymentData.put("contactEmail", PurchaseManager.paymentDataUnit.contactEmail.replace("\n", ""));
        paymentData.put("contactPhone", PurchaseManager.paymentDataUnit.contactPhone);

        // Dates are put only when non-empty, so an unused date section adds no key.
        if (PurchaseManager.paymentDataUnit.departureDate != null && PurchaseManager.paymentDataUnit.departureDate.length() >0 ) {
            paymentData.put("departureDate",PurchaseManager.paymentDataUnit.departureDate);
        }
        if (PurchaseManager.paymentDataUnit.pickupDate != null && PurchaseManager.paymentDataUnit.pickupDate.length() > 0) {
            paymentData.put("pickupDate",PurchaseManager.paymentDataUnit.pickupDate);
        }

        // Receiver data is needed when the cart has a delivery setting, or when the sale item is a
        // delivery item.
        boolean isPickup = mIsShoppingCarPurchase ? mShoppingCarPaymentUnit.deliverySettingItemUnit != null : mSaleItemUnit.isDelivery;
        if(isPickup){
            boolean isPickupPoint = mIsShoppingCarPurchase ? mShoppingCarPaymentUnit.deliverySettingItemUnit.deliverySettingType.equals("PICKUP_POINT") : ParametersContainer.getDeliveryType().equals("ObjectId_Delivery_Pickup_Point");
            int isPickupVal = isPickupPoint ? 1 : 0;

            String receiveUser = PurchaseManager.paymentDataUnit.receiveUser;
            String receivePhone = PurchaseManager.paymentDataUnit.receivePhone;
            String receiveAddress = PurchaseManager.paymentDataUnit.receiveAddress;

            // Name and phone are required for both delivery kinds. The address is required only
            // for shipping, since a pickup point has a fixed address.
            if(receiveUser == null || receiveUser.length() == 0){
                mShowInterface.showToast(LanguageService.shareInstance().getDataNotCompleted(), Toast.LENGTH_SHORT);
                return;
            }else if(receivePhone == null || receivePhone.length() == 0){
                mShowInterface.showToast(LanguageService.shareInstance().getDataNotCompleted(), Toast.LENGTH_SHORT);
                return;
            }else if((receiveAddress == null || receiveAddress.length() == 0) && isPickupVal == 0){
                mShowInterface.showToast(LanguageService.shareInstance().getDataNotCompleted(), Toast.LENGTH_SHORT);
                return;
            }

            if(isPickupVal == 1){
                if (mIsShoppingCarPurchase){
                    receiveAddress = mShoppingCarPaymentUnit.deliverySettingItemUnit.mAddress;
                }else{
                    receiveAddress = getDeliverySetting().mAddress;
                }
            }

            paymentData.put("receiveUser", receiveUser);
            paymentData.put("receivePhone", receivePhone);

            // The receiver address is put into the request only for shipping.
            if(isPickupVal == 0){
                paymentData.put("receiveAddress", receiveAddress);
            }
        }

        paymentData.put("remark", PurchaseManager.paymentDataUnit.remark);

        // Both callback addresses use one custom scheme and differ only in the last path segment;
        // the server receives them inside paymentData.
        String successCallback = "zenrarix-ntbus://" + "purchase" + "/success";
        String failCallback = "zenrarix-ntbus://" + "purchase" + "/fail";

        paymentData.put("successCallback", successCallback);
        paymentData.put("failCallback", failCallback);

        // For INVOICE, the switch below replaces this value with 2COPIES or 3COPIES according to
        // selectedType.
        String invoiceType = mIsShoppingCarPurchase ? mShoppingCarPaymentUnit.invoiceType : mSaleItemUnit.invoiceType;
        paymentData.put("invoiceType", invoiceType);

        if (invoiceType.equals("INVOICE")) { // 必開發票
            // Title and VAT number start empty; only the three-copy branch overwrites them with
            // user data.
            paymentData.put("needInvoice", true);
            paymentData.put("invoiceTitle", "");
            paymentData.put("invoiceVatNumber", "");

            if (selectedType == 0) {// 2聯

                paymentData.put("invoiceType", invoiceType_2COPIES);

                switch (selectedAccountType) {
                    case 0:// 系統指定
                        paymentData.put("invoiceDeviceType", invoiceDeviceType_SYSTEM);
                        break;

                    case 1:
                        // 手機條碼
                        paymentData.put("invoiceDeviceType", invoiceDeviceType_MOBILE);

                        // A mobile code needs at least eight characters and must also pass
                        // DataCheckUtility.checkInvoicePhoneCode; failing either shows the same
                        // notice.
                        if (PurchaseManager.paymentDataUnit.invoicePhoneCode.length() < 8 ||
                                !DataCheckUtility.checkInvoicePhoneCode(PurchaseManager.paymentDataUnit.invoicePhoneCode)) {
                            mShowInterface.showToast(LanguageService.shareInstance().getMobileNotice(), Toast.LENGTH_SHORT);
                            return;
                        }

                        paymentData.put("invoiceDeviceCode", PurchaseManager.paymentDataUnit.invoicePhoneCode);
                        break;

                    case 2:
                        // 自然人憑證
                        paymentData.put("invoiceDeviceType", invoiceDeviceType_CERT);

                        // A certificate code needs at least sixteen characters; no other format
                        // check is done here.
                        if (PurchaseManager.paymentDataUnit.invoicePeopleCode.length() < 16) {
                            mShowInterface.showToast(LanguageService.shareInstance().getFillPurchaseCertificateNeedSixTeen(), Toast.LENGTH_SHORT);
                            return;
                        }

                        paymentData.put("invoiceDeviceCode", PurchaseManager.paymentDataUnit.invoicePeopleCode);
                        break;

                    case 3:
                        // 愛心碼
                        paymentData.put("invoiceDeviceType", invoiceDeviceType_DONATE);
                        // The code comes from the last love code reply at selectedDonateType.
                        paymentData.put("invoiceDonateCode", mDonateUnits.get(selectedDonateType).code);
                        break;
                }

            } else {// 3聯
                paymentData.put("invoiceType", invoiceType_3COPIES);

                // Three copies need a non-empty title and a VAT number of at least eight
                // characters; a seven-character number, for example, is refused.
                if (PurchaseManager.paymentDataUnit.invoiceTitle.length() == 0) {
                    mShowInterface.showToast(LanguageService.shareInstance().getDataNotCompleted() + "(" + LanguageService.shareInstance().getInvoiceTitle() + ")", Toast.LENGTH_SHORT);
                    return;
                }

                if (PurchaseManager.paymentDataUnit.invoiceVatNumber.length() < 8) {
                    mShowInterface.showToast(LanguageService.shareInstance().getValidateInvoiceVatNumberError(), Toast.LENGTH_SHORT);
                    return;
                }

                paymentData.put("invoiceTitle", PurchaseManager.paymentDataUnit.invoiceTitle);
                paymentData.put("invoiceVatNumber", PurchaseManager.paymentDataUnit.invoiceVatNumber);
                paymentData.put("invoiceRemark", PurchaseManager.paymentDataUnit.invoiceRemark);
            }
        } else {
            // Outside INVOICE, the user's needInvoice flag is sent. When it is set, a VAT number
            // is optional, but one of one to seven characters is refused, and an invoice address
            // is required.
            paymentData.put("needInvoice", PurchaseManager.paymentDataUnit.needInvoice);

            if (PurchaseManager.paymentDataUnit.needInvoice) {
                if (PurchaseManager.paymentDataUnit.invoiceVatNumber.length() > 0 && PurchaseManager.paymentDataUnit.invoiceVatNumber.length() < 8) {
                    mShowInterface.showToast(LanguageService.shareInstance().getValidateInvoiceVatNumberError(), Toast.LENGTH_SHORT);
                    return;
                }

                if (PurchaseManager.paymentDataUnit.invoiceAddress.length() == 0) {
                    mShowInterface.showToast(LanguageService.shareInstance().getDataNotCompleted() + "(" + LanguageService.shareInstance().getInvoiceAddress() + ")", Toast.LENGTH_SHORT);
                    return;
                }

                paymentData.put("invoiceTitle", PurchaseManager.paymentDataUnit.invoiceTitle);
                paymentData.put("invoiceVatNumber", PurchaseManager.paymentDataUnit.invoiceVatNumber);
                paymentData.put("invoiceAddress", PurchaseManager.paymentDataUnit.invoiceAddress);
                paymentData.put("invoiceRemark", PurchaseManager.paymentDataUnit.invoiceRemark);
            }
        }

        params.put("paymentData", paymentData);

        // The cart confirm sends the paymentId with directPurchase true. The sale-item purchase
        // sends purchaseData built from the item and the current total.
        if(mIsShoppingCarPurchase){
            params.put("directPurchase", true);
            params.put("paymentId", mShoppingCarPaymentUnit.paymentId);

            mPurchaseRequestAPI = purchaseShoppingcarAPI;
        }else {
            params.put("directPurchase", mDirectPurchase);
            params.put("purchaseData", PurchaseDataUtility.getPurchaseData(mSaleItemUnit, mTotalPurchasePrice));

            mPurchaseRequestAPI = purchaseSaleItemAPI;
        }

        // Neither purchase action name matches a named branch in showResult, so the reply goes to
        // its final branch and opens the returned link.
        query(mPurchaseRequestAPI, params);
    }

    /**
     * True only for a non-null, non-empty string.
     */
    private boolean checkIfHasData(String string){
        return !(string == null || string.length() == 0);
    }

    /**
     * Highlight color passed with every updateEditFocusMessage call in isUserFillDataComplete.
     */
    private String getEditTextFocusColor(){
        return "#ff0000";
    }

    /**
     * Checks fields in a fixed order and stops at the first failure. It marks that field by key
     * with a message and highlight color, and shows a toast. The delivery keys match the tags used
     * when attachView added those fields.
     */
    private boolean isUserFillDataComplete(){
        if (PurchaseManager.paymentDataUnit.contactUser == null || PurchaseManager.paymentDataUnit.contactUser.length() == 0){
            mShowInterface.updateEditFocusMessage("contactUser", LanguageService.shareInstance().getDataNotCompleted(), getEditTextFocusColor());
            mShowInterface.showToast(LanguageService.shareInstance().getDataNotCompleted(), Toast.LENGTH_SHORT);
            return false;
        }else if (PurchaseManager.paymentDataUnit.contactEmail == null || PurchaseManager.paymentDataUnit.contactEmail.length() == 0){
            mShowInterface.updateEditFocusMessage("contactEmail", LanguageService.shareInstance().getDataNotCompleted(), getEditTextFocusColor());
            mShowInterface.showToast(LanguageService.shareInstance().getDataNotCompleted(), Toast.LENGTH_SHORT);
            return false;
        }else if (!DataCheckUtility.isValidEmail(PurchaseManager.paymentDataUnit.contactEmail)){
            mShowInterface.updateEditFocusMessage("contactEmail", LanguageService.shareInstance().getValidateEmail(), getEditTextFocusColor());
            mShowInterface.showToast(LanguageService.shareInstance().getValidateEmail(), Toast.LENGTH_SHORT);
            return false;
        }else if (PurchaseManager.paymentDataUnit.contactPhone == null || PurchaseManager.paymentDataUnit.contactPhone.length() == 0){
            mShowInterface.updateEditFocusMessage("contactPhone", LanguageService.shareInstance().getDataNotCompleted(), getEditTextFocusColor());
            mShowInterface.showToast(LanguageService.shareInstance().getDataNotCompleted(), Toast.LENGTH_SHORT);
            return false;
        }

        // Receiver checks are skipped while the same-as-contact toggle is on, since
        // theSameAsContactOnClick has copied the contact data into the receiver fields.
        boolean needDeliverySetting = mIsShoppingCarPurchase ? mShoppingCarPaymentUnit.deliverySettingItemUnit != null : mSaleItemUnit.isDelivery;
        if (needDeliverySetting){
            if (!mIsDeliveryTheSameAsContact){
                String receiveUser = PurchaseManager.paymentDataUnit.receiveUser;
                String receivePhone = PurchaseManager.paymentDataUnit.receivePhone;
                String receiveAddress = PurchaseManager.paymentDataUnit.receiveAddress;

                if(receiveUser == null || receiveUser.length() == 0){
                    mShowInterface.updateEditFocusMessage("kDelivery_Username", LanguageService.shareInstance().getDataNotCompleted(), getEditTextFocusColor());
                    mShowInterface.showToast(LanguageService.shareInstance().getDataNotCompleted(), Toast.LENGTH_SHORT);
                    return false;
                }else if(receivePhone == null || receivePhone.length() == 0){
                    mShowInterface.updateEditFocusMessage("kDelivery_Phone", LanguageService.shareInstance().getDataNotCompleted(), getEditTextFocusColor());
                    mShowInterface.showToast(LanguageService.shareInstance().getDataNotCompleted(), Toast.LENGTH_SHORT);
                    return false;
                }

                // As in queryPurchase, an empty address is accepted only for a pickup point.
                boolean isPickupPoint = mIsShoppingCarPurchase ? mShoppingCarPaymentUnit.deliverySettingItemUnit.deliverySettingType.equals("PICKUP_POINT") : ParametersContainer.getDeliveryType().equals("ObjectId_Delivery_Pickup_Point");
                if((receiveAddress == null || receiveAddress.length() == 0) && !isPickupPoint){
                    mShowInterface.updateEditFocusMessage("kDelivery_Address", LanguageService.shareInstance().getDataNotCompleted(), getEditTextFocusColor());
                    mShowInterface.showToast(LanguageService.shareInstance().getDataNotCompleted(), Toast.LENGTH_SHORT);
                    return false;
                }
            }
        }

        // Mirrors the invoice checks of queryPurchase, but marks the failing field. Here the
        // three-copy branch checks the VAT number before the title, the opposite order.
        String invoiceType = mIsShoppingCarPurchase ? mShoppingCarPaymentUnit.invoiceType : mSaleItemUnit.invoiceType;
        if (invoiceType.equals("INVOICE")) { // 必開發票
            if (selectedType == 0) {// 2聯
                switch (selectedAccountType) {
                    case 0:// 系統指定
                        break;

                    case 1:
                        // 手機條碼
                        if (PurchaseManager.paymentDataUnit.invoicePhoneCode.length() < 8) {
                            mShowInterface.updateEditFocusMessage("receiptAccountPhone", LanguageService.shareInstance().getDataNotCompleted(), getEditTextFocusColor());
                            mShowInterface.showToast(LanguageService.shareInstance().getMobileNotice(), Toast.LENGTH_SHORT);
                            return false;
                        } else if (!DataCheckUtility.checkInvoicePhoneCode(PurchaseManager.paymentDataUnit.invoicePhoneCode)) {
                            mShowInterface.updateEditFocusMessage("receiptAccountPhone", LanguageService.shareInstance().getDataNotCompleted(), getEditTextFocusColor());
                            mShowInterface.showToast(LanguageService.shareInstance().getMobileNotice(), Toast.LENGTH_SHORT);
                            return false;
                        }
                        break;

                    case 2:
                        // 自然人憑證
                        if (PurchaseManager.paymentDataUnit.invoicePeopleCode.length() < 16) {
                            mShowInterface.updateEditFocusMessage("receiptAccountPeople", LanguageService.shareInstance().getDataNotCompleted(), getEditTextFocusColor());
                            mShowInterface.showToast(LanguageService.shareInstance().getFillPurchaseCertificateNeedSixTeen(), Toast.LENGTH_SHORT);
                            return false;
                        }
                        break;

                    case 3:
                        // 愛心碼
                        if(mLoveCode == ""){
                            mShowInterface.showToast(LanguageService.shareInstance().getDataNotCompleted() + "(" + LanguageService.shareInstance().getInvoiceDeviceTypeDonate() + ")", Toast.LENGTH_SHORT);
                            return false;
                        }
                        break;
                }

            } else {// 3聯
                // The VAT number must be present and at least eight characters, and then a title
                // is required; for example, "1234567" fails the second check before the title is
                // looked at.
                if (PurchaseManager.paymentDataUnit.invoiceVatNumber.length() == 0) {
                    mShowInterface.updateEditFocusMessage("invoiceNumber", LanguageService.shareInstance().getDataNotCompleted(), getEditTextFocusColor());
                    mShowInterface.showToast(LanguageService.shareInstance().getDataNotCompleted() + "(" + LanguageService.shareInstance().getInvoiceVatNumber() + ")", Toast.LENGTH_SHORT);
                    return false;
                } else if (PurchaseManager.paymentDataUnit.invoiceVatNumber.length() > 0 && PurchaseManager.paymentDataUnit.invoiceVatNumber.length() < 8) {
                    mShowInterface.updateEditFocusMessage("invoiceNumber", LanguageService.shareInstance().getValidateInvoiceVatNumberError(), getEditTextFocusColor());
                    mShowInterface.showToast(LanguageService.shareInstance().getValidateInvoiceVatNumberError(), Toast.LENGTH_SHORT);
                    return false;
                } else if (PurchaseManager.paymentDataUnit.invoiceTitle.length() == 0) {
                    mShowInterface.updateEditFocusMessage("invoiceTitle", LanguageService.shareInstance().getDataNotCompleted(), getEditTextFocusColor());
                    mShowInterface.showToast(LanguageService.shareInstance().getDataNotCompleted() + "(" + LanguageService.shareInstance().getInvoiceTitle() + ")", Toast.LENGTH_SHORT);
                    return false;
                }

            }
        } else {
            // With needInvoice set, a VAT number is optional, but one shorter than eight
            // characters is refused, and an invoice address is required.
            if (PurchaseManager.paymentDataUnit.needInvoice) {
                if (PurchaseManager.paymentDataUnit.invoiceVatNumber.length() > 0 && PurchaseManager.paymentDataUnit.invoiceVatNumber.length() < 8) {
                    mShowInterface.updateEditFocusMessage("invoiceNumber", LanguageService.shareInstance().getValidateInvoiceVatNumberError(), getEditTextFocusColor());
                    mShowInterface.showToast(LanguageService.shareInstance().getValidateInvoiceVatNumberError(), Toast.LENGTH_SHORT);
                    return false;
                } else if (PurchaseManager.paymentDataUnit.invoiceAddress.length() == 0) {
                    mShowInterface.updateEditFocusMessage("invoiceAddress", LanguageService.shareInstance().getDataNotCompleted(), getEditTextFocusColor());
                    mShowInterface.showToast(LanguageService.shareInstance().getDataNotCompleted() + "(" + LanguageService.shareInstance().getInvoiceAddress() + ")", Toast.LENGTH_SHORT);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Returns false with a toast on the first empty contact field among user, email and phone.
     */
    private boolean checkIfCanPurchase(){
        PaymentDataUnit paymentDataUnit = PurchaseManager.paymentDataUnit;

        if(!checkIfHasData(paymentDataUnit.contactUser)){
            mShowInterface.showToast(LanguageService.shareInstance().getDataNotCompleted(), Toast.LENGTH_SHORT);
            return false;
        }else if(!checkIfHasData(paymentDataUnit.contactEmail)){
            mShowInterface.showToast(LanguageService.shareInstance().getDataNotCompleted(), Toast.LENGTH_SHORT);
            return false;
        }else if(!checkIfHasData(paymentDataUnit.contactPhone)){
            mShowInterface.showToast(LanguageService.shareInstance().getDataNotCompleted(), Toast.LENGTH_SHORT);
            return false;
        }

        return true;
    }

    public void purchaseNoteOnClick() {
        mShowInterface.showPurchaseNoteView();
    }

    /**
     * A card link pay type first fetches the card list; its reply shows the card link view, and
     * cardLinkPurchaseOnClick then sends the purchase. Any other pay type sends the purchase at
     * once.
     */
    public void purchaseNoteConfirmOnClick(int price) {
        String payType = getPayType();

        if (payType.equals("CREDIT_CARD_LINK")) {
            mIsCardLinkPurchase = true;
            queryCardLinkList();
        } else {
            mIsCardLinkPurchase = false;
            queryPurchase(mPaymentSettingId);
        }
    }

    public void addressAccessOnClick(String tag) {
        mShowInterface.jumpToGeneralAddressPage(tag);
    }

    /**
     * Each call flips the toggle. Turning it on copies contact name and phone into the receiver
     * fields, and for shipping also copies the profile address; turning it off clears them. For a
     * pickup point the address is left alone. The changed fields are then pushed to the view.
     */
    public void theSameAsContactOnClick(){
        mIsDeliveryTheSameAsContact = !mIsDeliveryTheSameAsContact;
        mShowInterface.updateDeliveryTitleView(null, mIsDeliveryTheSameAsContact);

        // The cart flow treats every type other than SHIPPING as pickup; the sale-item flow treats
        // every delivery type other than the shipping id as pickup.
        boolean isPickup = mIsShoppingCarPurchase ? !mShoppingCarPaymentUnit.deliverySettingItemUnit.deliverySettingType.equals("SHIPPING") : !ParametersContainer.getDeliveryType().equals("ObjectId_Delivery_Shipping");

        if(mIsDeliveryTheSameAsContact){
            PurchaseManager.paymentDataUnit.receiveUser = PurchaseManager.paymentDataUnit.contactUser;
            PurchaseManager.paymentDataUnit.receivePhone  = PurchaseManager.paymentDataUnit.contactPhone;

            if(!isPickup){
                // This reads the account that the profile reply stored in ParametersContainer.
                PurchaseManager.paymentDataUnit.receiveAddress  = ParametersContainer.getAccountUnit().address;
            }
        }else{
            PurchaseManager.paymentDataUnit.receiveUser = "";
            PurchaseManager.paymentDataUnit.receivePhone = "";
            if(!isPickup){
                PurchaseManager.paymentDataUnit.receiveAddress = "";
            }
        }

        mShowInterface.updateDeliveryEditTextView(PurchaseManager.paymentDataUnit.receiveUser, true, "kDelivery_Username");
        mShowInterface.updateDeliveryEditTextView(PurchaseManager.paymentDataUnit.receivePhone, true, "kDelivery_Phone");

        if(!isPickup){
            mShowInterface.updateDeliveryEditTextView(PurchaseManager.paymentDataUnit.receiveAddress, true, "kDelivery_Address");
        }
    }

    /**
     * The list is cleared when the dialog closes, so this usually requests offset 0, and the reply
     * adds the placeholder first.
     */
    public void promoOptionOnClick(){
        queryPromoOrderList(mPromoUnitArrayList.size());
    }

    public void promoCodeAcquireOnClick(String promoCode, String paymentId){
        queryUserPromoCodeOrderAcquire(paymentId, promoCode);
    }

    public void reachPromoLastListEvent(){
        // Paging stops once the loaded promos, without the "none" placeholder at position 0, reach
        // the server's total count. Otherwise the next page starts after the loaded promos.
        if(mPromoListTotalCount <= mPromoUnitArrayList.size() - 1){
            return;
        }

        // For example, with the placeholder plus 10 loaded promos the size is 11, so the next page
        // is requested at offset 10; if totalCount were 10, the check above would have returned
        // first.
        queryPromoOrderList(mPromoUnitArrayList.size() - 1);
    }

    /**
     * Position 0 selects the placeholder, whose promoCodeOrderId is empty. Either choice is sent
     * to the use API, and the list is then cleared for the next opening.
     */
    public void promoListOnItemClick(int position){
        mPromoUnit = mPromoUnitArrayList.get(position);

        if(position == 0){
            mShowInterface.updatePromoContentView(mPromoUnit.promoCodeName, "");
        }else{
            mShowInterface.updatePromoContentView(mPromoUnit.promoCodeName, "");
        }

        queryPromoCodeOrderUse(mPromoUnit.promoCodeOrderId);
        promoListDialogDismissEvent();
    }

    public void promoListDialogDismissEvent(){
        mPromoUnitArrayList.clear();
    }

    /** Query API*/
    private final String queryProfileDetailAPI = "userProfileDetail";
    /**
     * Its reply refreshes the shared account and the contact section.
     */
    private void queryProfileDetail(){
        HashMap<String, Object> params = new HashMap<>();

        params.put("loginType", getLoginType());
        params.put("accessToken", getLoginToken());

        query(queryProfileDetailAPI, params);
    }

    private final String cardLinkListAPI = "userCardLinkList";
    /**
     * Its reply picks the default card and opens the card link view.
     */
    private void queryCardLinkList() {
        HashMap<String, Object> params = new HashMap<>();

        params.put("loginType", getLoginType());
        params.put("accessToken", getLoginToken());

        query(cardLinkListAPI, params);
    }

    /**
     * showResult compares the action string with these names to pick a branch; the two purchase
     * names have no branch of their own and reach the final one.
     */
    private final String purchaseSaleItemAPI = "userSaleItemPurchase";
    private final String purchaseShoppingcarAPI = "userShoppingCartConfirm";
    private final String queryLoveCodeListAPI = "queryLoveCodeList";
    private final String userPromoCodeOrderAcquireAPI = "userPromoCodeOrderAcquire";
    private final String queryPromoOrderListAPI = "userPromoCodeOrderList";
    /**
     * On success, the reply's promo order is stored and queryPromoCodeOrderUse applies it right
     * away. A failure keeps the user on the form, as handled in showError.
     */
    private void queryUserPromoCodeOrderAcquire(String paymentId, String promoCode){
        HashMap<String, Object> params = new HashMap<>();

        params.put("code", promoCode);
        params.put("paymentId", paymentId);
        params.put("loginType", getLoginType());
        params.put("accessToken", getLoginToken());

        query(userPromoCodeOrderAcquireAPI, params);
    }

    /**
     * Only available promos for the cart's agent are listed, so this path needs the cart flow.
     */
    private void queryPromoOrderList(int offset){
        HashMap<String, Object> params = new HashMap<>();

        params.put("loginType", getLoginType());
        params.put("accessToken", getLoginToken());

        params.put("offset", offset);
        params.put("status", "Available");
        params.put("agentId", mShoppingCarPaymentUnit.agentId);

        query(queryPromoOrderListAPI, params);

    }

    private final String userPromoCodeOrderUseAPI = "userPromoCodeOrderUse";
    /**
     * The argument holds a promoCodeOrderId; the reply recomputes the cart total.
     */
    private void queryPromoCodeOrderUse(String promoCode){
        HashMap<String, Object> params = new HashMap<>();

        params.put("loginType", getLoginType());
        params.put("accessToken", getLoginToken());
        params.put("paymentId", mShoppingCarPaymentUnit.paymentId);
        params.put("promoCodeOrderId", promoCode);

        query(userPromoCodeOrderUseAPI, params);
    }

    /**
     * The agent id comes from the cart or from the sale item's supplier; the reply opens the
     * donate dialog.
     */
    private void queryLoveCodeList() {
        HashMap<String, Object> params = new HashMap<>();

        params.put("loginType", getLoginType());
        params.put("accessToken", getLoginToken());

        String agentId = mIsShoppingCarPurchase ? mShoppingCarPaymentUnit.agentId : mSaleItemUnit.supplierUnit.agentId;
        params.put("agentId", agentId);

        query(queryLoveCodeListAPI, params);
    }

    /**
     * Show Result
     *
     * @param response
     */
    @Override
    public void showResult(String action, ApiResponseObj response) {
        // The base class handles the reply first. Each branch then parses the result into maps
        // inside its own try block, so a malformed reply is logged, and any steps after the
        // failing one are skipped.
        super.showResult(action, response);

        if (action.equals(queryLoveCodeListAPI)) {
            try {
                Map<String, Object> resultMap = JsonToMapUtility.toMap(response.getResult());
                ArrayList<Map<String, Object>> list = (ArrayList<Map<String, Object>>) resultMap.get("loveCodeList");

                // Both lists are cleared before refilling, so the dialog index always matches the
                // newest reply.
                mDonateUnits.clear();
                mDonateNames.clear();

                for (int i = 0; i < list.size(); i++) {
                    DonateUnit unit = new DonateUnit();
                    Map<String, Object> loveCode = list.get(i);

                    unit.code = (String) loveCode.get("code");
                    unit.value = (String) loveCode.get("value");

                    mDonateUnits.add(unit);
                    mDonateNames.add(unit.value);
                }

                String[] donateNameArray = mDonateNames.toArray(new String[mDonateNames.size()]);
                mShowInterface.showOptionDialog(optionType_receiptDonate, LanguageService.shareInstance().getInvoiceReceiptDonate(), donateNameArray);
            } catch (Exception e) {
                LogUtility.ed(e, "");
            }
        } else if (action.equals(queryProfileDetailAPI)) {
            try {
                // The account is stored globally, where theSameAsContactOnClick later reads its
                // address.
                Map<String, Object> map = JsonToMapUtility.toMap(response.getResult());
                AccountUnit account = new AccountUnit(map);
                ParametersContainer.setAccountUnit(account);

                mProfileAddress = account.address;
                mShowInterface.updateContactContent(ParametersContainer.getAccountUnit());

            } catch (Exception e) {
                LogUtility.ed(e, "");
            }
        } else if (action.equals(cardLinkListAPI)) {
            // 啟動連結線上刷卡付款流程
            CardUnit targetCardUnit = null;

            // The first card flagged defaultCard is taken. If none is flagged, mSelectedCardUnit
            // keeps any earlier value, which may be null, and the view is shown with it.
            try {
                Map<String, Object> map = JsonToMapUtility.toMap(response.getResult());
                if (map.get("cardList") != null) {
                    ArrayList<Map<String, Object>> list = (ArrayList<Map<String, Object>>) map.get("cardList");

                    for (int i = 0; i < list.size(); i++) {
                        CardUnit unit = new CardUnit(list.get(i));
                        if (unit.defaultCard) {
                            targetCardUnit = unit;
                            break;
                        }
                    }
                }

                if (targetCardUnit != null) {
                    LogUtility.vd("Target pay card : " + targetCardUnit.cardNumber);
                    mSelectedCardUnit = targetCardUnit;
                }

                mShowInterface.showCardLinkView(mSelectedCardUnit);
            } catch (Exception e) {
                LogUtility.ed(e, "");
            }

        } else if (action.equals(queryPromoOrderListAPI)) {
            try {
                Map<String, Object> map = JsonToMapUtility.toMap(response.getResult());

                // The cast needs totalCount to arrive as a Double; it is truncated to int for the
                // paging comparison.
                mPromoListTotalCount = ((Double) map.get("totalCount")).intValue();

               // The placeholder is added only into an empty list, so it sits at index 0 once per
               // dialog opening.
               if(mPromoUnitArrayList.size() == 0){
                   PromoUnit promoUnit = new PromoUnit();
                   promoUnit.promoCodeName = LanguageService.shareInstance().getPromoCodeListNone();
                   promoUnit.promoCodeOrderId = "";
                   mPromoUnitArrayList.add(promoUnit);
               }

                ArrayList<Map<String, Object>> list = (ArrayList<Map<String, Object>>) map.get("promoCodeOrderList");
                for (int i = 0; i < list.size(); i++) {
                    mPromoUnitArrayList.add(new PromoUnit(list.get(i)));
                }

                // An empty page shows the no-available label instead of the dialog, even when
                // earlier pages were loaded.
                if(list.size() == 0){
                    mShowInterface.updatePromoContentView(LanguageService.shareInstance().getPromoCodeListNoAvailable(), "");
                }else{
                    mShowInterface.showPromoListView(mPromoUnitArrayList);
                }
            } catch (Exception e) {
                LogUtility.ed(e, "");
            }
        }else if(action.equals(userPromoCodeOrderAcquireAPI)){
            try {
                Map<String, Object> map = JsonToMapUtility.toMap(response.getResult());
                Map<String, Object> promoCodeOrderMap = (Map<String, Object>) map.get("promoCodeOrder");
                // The acquired promo becomes the current selection before it is applied, so
                // queryPurchase sends its id.
                mPromoUnit = new PromoUnit(promoCodeOrderMap);

                queryPromoCodeOrderUse(mPromoUnit.promoCodeOrderId);
            } catch (Exception e) {
                LogUtility.ed(e, "");
            }
        }else if(action.equals(userPromoCodeOrderUseAPI)){
            try {
                Map<String, Object> map = JsonToMapUtility.toMap(response.getResult());
                ArrayList<Map<String, Object>> agentList = (ArrayList<Map<String, Object>>) map.get("agentList");
                // Only the agent entry whose payment matches the cart's paymentId changes the
                // price. For example, totalPrice 1000, handling fee 30 and promoValue 100 give
                // 1000 + 30 - 100 = 930; the cast to int drops any fraction of promoValue.
                for(Map<String, Object> agent : agentList) {
                    Map<String, Object> paymentMap = (Map<String, Object>) agent.get("payment");
                    PaymentOrderUnit paymentOrderUnit = new PaymentOrderUnit(paymentMap);

                    if(paymentOrderUnit.paymentId.equals(mShoppingCarPaymentUnit.paymentId)){
                        mPromoCodePrice = paymentOrderUnit.promoCodeOrder == null ? 0 : -paymentOrderUnit.promoCodeOrder.promoValue;
                        mTotalPurchasePrice = mShoppingCarPaymentUnit.totalPrice + mHandlingFee + (int)mPromoCodePrice;

                        mShowInterface.updateTotalPrice(mTotalPurchasePrice);

                        if(paymentOrderUnit.promoCodeOrder != null){
                            mShowInterface.updatePromoContentView(paymentOrderUnit.promoCodeOrder.promoCodeName, LanguageService.shareInstance().getPaymentDiscount() + "NT $" + paymentOrderUnit.promoDiscount);
                        }else{
                            mShowInterface.updatePromoContentView(mPromoUnit.promoCodeName, LanguageService.shareInstance().getPaymentDiscount() + "NT $0");
                        }
                    }
                }

            } catch (Exception e) {
                LogUtility.ed(e, "");
            }
        } else {
            // Purchase result
            try {
                // Any other action is taken as the purchase reply; its link value is handed to the
                // web view activity.
                Map<String, Object> map = JsonToMapUtility.toMap(response.getResult());
                LogUtility.vd("purchase result link : " + map);
                String redirectUrl = (String) map.get("link");
                mShowInterface.jumpToPurchaseWebViewActivity(redirectUrl);
            } catch (Exception e) {
                LogUtility.ed(e, "");
            }
        }
    }

    /**
     * code is what queryPurchase sends as invoiceDonateCode; value is the name shown in the donate
     * dialog.
     */
    public class DonateUnit {
        String code = "";
        String value = "";
    }

    /**
     * Filled from the profile reply.
     */
    String mProfileAddress = "";
    public void supplierButtonOnClick(){
    }

    /**
     * tag is the paymentSettingId of the tapped item. The total is the given purchase total plus
     * the promo amount; for example, 1030 with a promo of -100 gives 930. The previously chosen
     * item is unmarked before the new one is marked.
     */
    public void paymentTypeOnClick(String tag, int purchaseTotal, int handlingFee){
        mTotalPurchasePrice = purchaseTotal + (int)mPromoCodePrice;
        mHandlingFee = handlingFee;

        if(mPaymentSettingId.length() == 0){
            mPaymentSettingId = tag;
            mShowInterface.updatePaymentTypeItemView(true, tag);
        }else{
            mShowInterface.updatePaymentTypeItemView(false, mPaymentSettingId);
            mPaymentSettingId = tag;
            mShowInterface.updatePaymentTypeItemView(true, tag);
        }
        mShowInterface.updateTotalPrice(mTotalPurchasePrice);
    }

    // Sorts dates in descending order, so the earliest date ends up last
    private void order(ArrayList<Date> dates){
        // Swapping the arguments in the comparison reverses natural date order.
        Collections.sort(dates, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Date x1 = (Date) o1;
                Date x2 = (Date) o2;
                return x2.compareTo(x1);

            }
        });
    }

    /**
     * Searches the shipping settings, then the pickup-point settings, for the id in
     * ParametersContainer.getDeliveryLocationId(). It returns the first match, or null when none
     * matches.
     */
    private DeliverySettingItemUnit getDeliverySetting(){
        DeliverySettingItemUnit selectDeliverySettingItemUnit = null;

        DeliverySettingUnit deliverySettingUnit = mSaleItemUnit.deliverySettingUnit;
        final ArrayList<DeliverySettingItemUnit> deviverySettings = new ArrayList<>();
        deviverySettings.addAll(deliverySettingUnit.SHIPPING_deliverySettingItemUnitArrayList);
        deviverySettings.addAll(deliverySettingUnit.PICKUP_POINT_deliverySettingItemUnitArrayList);

        for (int i  = 0; i < deviverySettings.size(); i++){
            DeliverySettingItemUnit targetUnit = deviverySettings.get(i);

            if(targetUnit.deliverySettingId.equals(ParametersContainer.getDeliveryLocationId())){
                selectDeliverySettingItemUnit = deviverySettings.get(i);
                break;
            }
        }

        return selectDeliverySettingItemUnit;
    }

    /**
     * errorCode is not reset afterwards, so it still holds the last error when the next alert is
     * confirmed.
     */
    public void alertDialogConfirmOnClick(){
        if(errorCode == 1121){
            mShowInterface.goBackToMainActivity();
        }
    }
}
