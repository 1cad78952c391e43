/*
 * Drives a sale item detail screen by querying the server and turning each reply into calls on the
 * attached show interface. The screen has three sources: a sale item id, a product id with
 * descriptor id, or a preview URI. attachView casts the view and sends the first query, so
 * loadPreviewUri must come before it when previewing. showResult routes replies by action type to
 * saleItemDataHandle, productDataHandle or crossStoreDataHandle, which store the parsed unit that
 * the click handlers later read. The purchase count, favorite flag, product-mode flag and
 * after-login flag are state shared across these calls.
 */
package com.zenrarix.userappv3.general.SaleItemDetailPage;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.CouponPackageUnit;
import com.zenrarix.userappv3.general.Unit.CrossStoreCategoryUnit;
import com.zenrarix.userappv3.general.Unit.ProductUnit;
import com.zenrarix.userappv3.general.Unit.SaleItemUnit;
import com.zenrarix.userappv3.general.Utility.DateFormatUtility;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.zenrarix.userappv3.general.Utility.PurchaseManager;
import com.dorverel.eticket.query.module.ApiResponseObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SaleItemDetailPresenter extends MainPresenter {

    /**
     * Keys for the general item rows: the data handlers pass them to addGeneralItemContentView,
     * and generalItemOnClick compares them to pick what a tapped row does.
     */
    public static String kGeneral_Type_Cross_Store_Information = "kGeneral_Type_Cross_Store_Information";
    public static String kGeneral_Type_Store_Information = "kGeneral_Type_Store_Information";
    public static String kGeneral_Type_Product_Description = "kGeneral_Type_Product_Description";
    public static String kGeneral_Type_Usage_Description = "kGeneral_Type_Usage_Description";
    public static String kGeneral_Type_Attention_Description = "kGeneral_Type_Attention_Description";
    public static String kGeneral_Type_Limitation_Description = "kGeneral_Type_Limitation_Description";
    public static String kGeneral_Type_Suggestion_Description = "kGeneral_Type_Suggestion_Description";

    /**
     * Set in attachView; every handler and reply path calls through it, so it is null until the
     * view is attached.
     */
    SaleItemDetailShowInterface mShowInterface;

    /**
     * The product constructor sets this to the empty string, and attachView uses its length to
     * choose a sale item query or a product query.
     */
    String mSaleItemId;
    String mProductId;
    String mDescriptorId;
    /**
     * Loaded from each full sale item reply and flipped on each userFavoriteUpdate reply.
     */
    boolean mIsFavorite;
    boolean mIsPreview = false;
    Uri mPreviewUri;
    /**
     * Quantity the user picks. Each full sale item load resets it to minQuantity, the add and sub
     * handlers bound it, and purchase paths copy it to PurchaseManager.purchaseCount.
     */
    int mGeneralPurchaseCount = 0;

    /**
     * Set by queryProductItemDetail before the request goes out. It decides whether a
     * queryProductDetail reply builds the product page or only opens the cross-store list, and
     * which unit the click handlers read.
     */
    boolean mIsProductMode = false;
    /**
     * Set by accountLoginRequestResult so that the next sale item reply goes to the purchase step
     * instead of building the page.
     */
    boolean mIsQuerySaleItemDetailAfterLogin = false;
    SaleItemUnit mSaleItemUnit;
    ProductUnit mProductUnit;

    /**
     * Sale item mode: mProductId and mDescriptorId stay null.
     */
    public SaleItemDetailPresenter(Context context, String saleItemId) {
        super(context);
        mSaleItemId = saleItemId;
    }

    /**
     * Product mode: the empty sale item id makes attachView call queryProductItemDetail with
     * product mode on.
     */
    public SaleItemDetailPresenter(Context context, String productId, String descriptorId) {
        super(context);
        mSaleItemId = "";
        mProductId = productId;
        mDescriptorId = descriptorId;
    }

    @Override
    public void showResult(String actionType, ApiResponseObj apiResponseObj) {
        // The base class handles the reply first, then the result is converted to a map for every
        // action type, including favorite updates that do not read it.
        super.showResult(actionType, apiResponseObj);
        try {
            Map<String, Object> resultHashMap = JsonToMapUtility.toMap(apiResponseObj.getResult());
            if (actionType.equals("querySaleItemDetail") || actionType.equals("previewSaleItemDetail")) {
                if (actionType.equals("querySaleItemDetail")) {
                    // Only a querySaleItemDetail reply updates the app-wide gUserLogin from the
                    // header flag, and purchaseOnClick reads that flag; preview replies leave it
                    // as it is.
                    Map<String, Object> headerHashMap = JsonToMapUtility.toMap(apiResponseObj.getHeader());
                    if (headerHashMap.get("userLogin") != null) {
                        ((AppApplication) mContext).gUserLogin = (boolean) headerHashMap.get("userLogin");
                    }
                }
                saleItemDataHandle(resultHashMap);
            } else if (actionType.equals("queryProductDetail")) {
                // One action type serves two uses, so the mode recorded when the request was sent
                // picks the handler.
                if (mIsProductMode) {
                    productDataHandle(resultHashMap);
                } else {
                    crossStoreDataHandle(resultHashMap);
                }
            } else if (actionType.equals("userFavoriteUpdate")) {
                // The flag is flipped locally instead of being read from the reply, so it stays in
                // step only if each update request gets exactly one reply.
                mIsFavorite = (mIsFavorite == true) ? false : true;
                mShowInterface.updateFavoriteView(mIsFavorite);
            }
        } catch (Exception exception) {
            LogUtility.ed(exception, "");
        }
    }

    /**
     * Must run before attachView, which reads these fields to decide on the preview query.
     */
    public void loadPreviewUri(Uri uri) {
        mIsPreview = true;
        mPreviewUri = uri;
    }

    /**
     * type is put first, so a "type" key in dataHashMap replaces it.
     */
    public void queryPreview(String type, Map<String, String> dataHashMap) {
        HashMap<String, String> parameterHashMap = new HashMap<>();
        parameterHashMap.put("type", type);
        parameterHashMap.putAll(dataHashMap);

        query("previewSaleItemDetail", parameterHashMap);
    }

    @Override
    public void attachView(BaseViewInterface view) {
        super.attachView(view);
        mShowInterface = (SaleItemDetailShowInterface) view;

        // The URI host becomes the preview type, and the second path segment becomes saleItemId,
        // so the URI needs at least two segments. For example, host "h", path /a/b and query x=1
        // give {type: h, x: 1, saleItemId: b}. saleItemId is put after the query parameters, so it
        // wins over a query parameter with the same name.
        if (mIsPreview) {
            String host = mPreviewUri.getHost();
            List<String> pathSegments = mPreviewUri.getPathSegments();
            Set<String> set = mPreviewUri.getQueryParameterNames();
            LogUtility.vd("   host         : " + host);
            LogUtility.vd("   pathSegments : " + pathSegments);
            LogUtility.vd("   set          : " + set);

            String previewSaleItemId = pathSegments.get(1);
            HashMap<String, String> parameterHashMap = new HashMap<>();
            for (String propName : set) {
                parameterHashMap.put(propName, mPreviewUri.getQueryParameter(propName));
            }
            parameterHashMap.put("saleItemId", previewSaleItemId);
            queryPreview(host, parameterHashMap);
        } else {
            // A non-empty id means sale item mode; otherwise the product is queried with product
            // mode on.
            if (mSaleItemId.length() > 0) {
                querySaleItemDetail(mSaleItemId);
            } else {
                queryProductItemDetail(mProductId, mDescriptorId, true);
            }
        }
    }

    public void moreContentOnClick() {
        if (mIsProductMode) {
            // Reads the unit stored by the last reply, so it assumes one has arrived.
            mShowInterface.jumpToSaleItemDescriptionMorePage(mProductUnit.brief);
        } else {
            mShowInterface.jumpToSaleItemDescriptionMorePage(mSaleItemUnit.saleItemBrief);
        }
    }

    public void mapOnClick(double latitude, double longitude) {
        mShowInterface.jumpToMapActivity(latitude, longitude);
    }

    public void productItemDidClick(String productId) {
        ArrayList<ProductUnit> productUnitArrayList;
        // "GENERAL" tours search the tour product list; any other type searches the group list.
        if (mSaleItemUnit.packageTourType.equals("GENERAL") == true) {
            productUnitArrayList = mSaleItemUnit.tourProductUnitArrayList;
        } else {
            productUnitArrayList = mSaleItemUnit.groupProductUnitArrayList;
        }
        ProductUnit productUnit = null;
        for (int i = 0; i < productUnitArrayList.size(); i++) {
            if (productUnitArrayList.get(i).productId.equals(productId) == true) {
                productUnit = productUnitArrayList.get(i);
                break;
            }
        }
        // An id not in the list is ignored.
        if (productUnit == null) {
            return;
        }
        // The jump passes originalProductId, not the productId that was matched.
        mShowInterface.jumpToProductItemDetailActivity(productUnit.originalProductId, productUnit.descriptorId);
    }

    public void generalItemOnClick(String type) {

        // In sale item mode the store comes from the first action product, so this assumes that
        // list is non-empty.
        if (kGeneral_Type_Store_Information.equals(type)) {
            if (mIsProductMode) {
                mShowInterface.jumpToStoreActivity(mProductUnit.storeUnit);
            } else {
                mShowInterface.jumpToStoreActivity(mSaleItemUnit.actionProductUnitArrayList.get(0).storeUnit);
            }
        } else if (kGeneral_Type_Cross_Store_Information.equals(type)) {
            if (mIsProductMode) {
                mShowInterface.jumpToCrossStoreCategoryActivity(mProductUnit.crossStoreCategoryUnitArrayList);
            } else {
                // Sale item mode holds no store categories, so it queries the first action product
                // with product mode off. The reply then goes to crossStoreDataHandle, which opens
                // the category screen.
                queryProductItemDetail(mSaleItemUnit.actionProductUnitArrayList.get(0).originalProductId, mSaleItemUnit.actionProductUnitArrayList.get(0).descriptorId, false);
            }
        } else {
            // Both modes pass the same localized titles, and the description page gets only the
            // title. The attention type and any unknown type do nothing.
            if (mIsProductMode) {
                if (kGeneral_Type_Product_Description.equals(type)) {
                    mShowInterface.jumpToSaleItemDescriptionPage(LanguageService.shareInstance().getSaleItemDetailItemDescription());
                } else if (kGeneral_Type_Attention_Description.equals(type)) {
                    // attention description opens no page
                } else if (kGeneral_Type_Usage_Description.equals(type)) {
                    mShowInterface.jumpToSaleItemDescriptionPage(LanguageService.shareInstance().getSaleItemDetailItemInformation());
                } else if (kGeneral_Type_Limitation_Description.equals(type)) {
                    mShowInterface.jumpToSaleItemDescriptionPage(LanguageService.shareInstance().getSaleItemDetailItemLimitation());
                } else if (kGeneral_Type_Suggestion_Description.equals(type)) {
                    mShowInterface.jumpToSaleItemDescriptionPage(LanguageService.shareInstance().getSaleItemDetailItemSuggestion());
                }
            } else {
                if (kGeneral_Type_Product_Description.equals(type)) {
                    mShowInterface.jumpToSaleItemDescriptionPage(LanguageService.shareInstance().getSaleItemDetailItemDescription());
                } else if (kGeneral_Type_Attention_Description.equals(type)) {
                    // attention description opens no page
                } else if (kGeneral_Type_Usage_Description.equals(type)) {
                    mShowInterface.jumpToSaleItemDescriptionPage(LanguageService.shareInstance().getSaleItemDetailItemInformation());
                } else if (kGeneral_Type_Limitation_Description.equals(type)) {
                    mShowInterface.jumpToSaleItemDescriptionPage(LanguageService.shareInstance().getSaleItemDetailItemLimitation());
                } else if (kGeneral_Type_Suggestion_Description.equals(type)) {
                    mShowInterface.jumpToSaleItemDescriptionPage(LanguageService.shareInstance().getSaleItemDetailItemSuggestion());
                }
            }
        }
    }

    public void relatedSaleItemPress(int index) {
        // index is a position in relatedSaleItemUnitArrayList, as shown by
        // addGuessLikeContentView.
        mShowInterface.jumpToSaleItemDetailActivity(mSaleItemUnit.relatedSaleItemUnitArrayList.get(index).saleItemId);
    }

    public void purchaseOnClick() {
        // gUserLogin comes from the header of the last querySaleItemDetail reply.
        boolean userLogin = ((AppApplication) mContext).gUserLogin;
        if (userLogin == true) {
            // The sale item and count are handed over through static holders before the jump, so
            // they must be set first.
            ParametersContainer.setSaleItemUnit(mSaleItemUnit);
            PurchaseManager.purchaseCount = mGeneralPurchaseCount;
            mShowInterface.jumpToPurchaseFillOrderPage();
        } else {
            // After login, accountLoginRequestResult re-queries the item with the after-login flag
            // set, and saleItemDataHandle then continues to purchase.
            mShowInterface.showAccountLoginActivity("purchase");
        }
    }

    public void purchaseCountAddOnClick() {
        // Inventory is checked before the per-order limit. With inventory 3, limit 5 and count 3,
        // the inventory toast shows; with count 2, the count becomes 3.
        if (mGeneralPurchaseCount >= mSaleItemUnit.inventory) {
            mShowInterface.showToast(LanguageService.shareInstance().getInventoryLack(), Toast.LENGTH_SHORT);
            return;
        }
        if (mGeneralPurchaseCount >= mSaleItemUnit.limitQuantity) {
            mShowInterface.showToast(LanguageService.shareInstance().getOverLimitQuantity(), Toast.LENGTH_SHORT);
            return;
        }
        mGeneralPurchaseCount++;
        mShowInterface.updateGeneralPurchaseCount(mGeneralPurchaseCount);
    }

    public void purchaseCountSubOnClick() {
        // The count starts at minQuantity, which acts as the floor. With minQuantity 2 and count
        // 3, one click gives 2, and the next click shows the toast.
        if (mGeneralPurchaseCount == 0 || mGeneralPurchaseCount == mSaleItemUnit.minQuantity) {
            mShowInterface.showToast(LanguageService.shareInstance().getUnderMinQuantity(), Toast.LENGTH_SHORT);
            return;
        }
        mGeneralPurchaseCount--;
        mShowInterface.updateGeneralPurchaseCount(mGeneralPurchaseCount);
    }

    public void couponItemClick(String couponPackageId) {
        // Linear search; the first package with a matching id opens, and an unknown id does
        // nothing.
        for (int i = 0; i < mSaleItemUnit.couponPackageUnitArrayList.size(); i++) {
            CouponPackageUnit couponPackageUnit = mSaleItemUnit.couponPackageUnitArrayList.get(i);
            if (couponPackageUnit.couponPackageId.equals(couponPackageId) == true) {
                mShowInterface.jumpToCouponListActivity(couponPackageUnit);
                break;
            }
        }
    }

    public void goBackOnClick() {
        mShowInterface.goBack();
    }

    public void homeOnClick() {
        mShowInterface.jumpToHomeActivity();
    }

    public void shareIconOnClick() {
        // Before the first sale item reply there is nothing to share, so the tap is ignored.
        if (mSaleItemUnit == null)
            return;
        mShowInterface.shareSaleItem(mSaleItemUnit);
    }

    public void favoriteOnClick() {
        // With no token, the login screen opens and no request is sent.
        if (getLoginToken() == null || getLoginToken().length() == 0) {
            mShowInterface.showAccountLoginActivity("favorite");
            return;
        }
        // Asks for the opposite of the current state; the local flag changes only when the reply
        // arrives.
        queryAddFavorite(mSaleItemId, mIsFavorite != true);
    }

    /*
    Other Function
     */

    private void querySaleItemDetail(final String saleItemId) {
        // Credentials are added only when a token exists, so guests can still load the item.
        HashMap<String, String> dataHashMap = new HashMap<>();
        if (getLoginToken() != null && getLoginToken().length() > 0) {
            dataHashMap.put("loginType", getLoginType());
            dataHashMap.put("accessToken", getLoginToken());
        }

        dataHashMap.put("saleItemId", saleItemId);
        dataHashMap.put("type", "SaleTour");
        query("querySaleItemDetail", dataHashMap);
    }

    private void queryAddFavorite(final String saleItemId, boolean addToFav) {
        HashMap<String, String> dataHashMap = new HashMap<>();
        // Credentials are sent without a check; favoriteOnClick makes sure a token exists before
        // calling this.
        dataHashMap.put("loginType", getLoginType());
        dataHashMap.put("accessToken", getLoginToken());
        dataHashMap.put("saleItemId", saleItemId);
        dataHashMap.put("type", "SaleTour");
        dataHashMap.put("actionType", addToFav ? "ADD" : "DELETE");
        query("userFavoriteUpdate", dataHashMap);
    }

    private void queryProductItemDetail(final String productId, String descriptorId, boolean IsProductMode) {
        // Only one mode flag exists, so a later call overwrites the mode of any request still
        // waiting for its reply.
        mIsProductMode = IsProductMode;
        HashMap<String, String> dataHashMap = new HashMap<>();
        dataHashMap.put("productId", productId);
        dataHashMap.put("descriptorId", descriptorId);
        query("queryProductDetail", dataHashMap);
    }

    public void accountLoginRequestResult() {
        // If login produced no token, nothing is queried and the after-login flag stays off.
        if (getLoginToken() != null && getLoginToken().length() > 0) {
            mIsQuerySaleItemDetailAfterLogin = true;
            querySaleItemDetail(mSaleItemId);
        }
    }

    void saleItemDataHandle(Map<String, Object> resultHashMap) {

        // Each reply replaces the stored unit that the click handlers read.
        mSaleItemUnit = new SaleItemUnit(resultHashMap);

        // The after-login path does not rebuild the page. It refreshes the price, then either
        // disables the button for member-limited items or goes straight to purchase.
        if (mIsQuerySaleItemDetailAfterLogin == true) {
            mIsQuerySaleItemDetailAfterLogin = false;
            mShowInterface.updateSalePrice(mSaleItemUnit);

            if (mSaleItemUnit.status.equals("MEMBER_LIMITED") == true) {
                mShowInterface.updatePurchaseButton(LanguageService.shareInstance().getSaleItemStatusMemberLimited(), false);
            } else {
                ParametersContainer.setSaleItemUnit(mSaleItemUnit);
                PurchaseManager.purchaseCount = mGeneralPurchaseCount;
                mShowInterface.jumpToPurchaseFillOrderPage();
            }

            return;
        }

        // A legacy id that holds an https URL opens it and skips the page, leaving the count
        // unchanged.
        if (mSaleItemUnit.legacyId.contains("https://") == true) {
            mShowInterface.openUrl(mSaleItemUnit.legacyId);
            return;
        }

        // The count starts at the item's minimum, which purchaseCountSubOnClick treats as its
        // floor.
        mGeneralPurchaseCount = mSaleItemUnit.minQuantity;

        boolean hasVideoSourceList = mSaleItemUnit.videoSourceList != null && mSaleItemUnit.videoSourceList.size() > 0;

        // With video present, the first image is duplicated at the front, so [a, b] becomes [a, a,
        // b]. This needs at least one image.
        if (hasVideoSourceList == true) {
            mSaleItemUnit.imageSourceList.add(0, mSaleItemUnit.imageSourceList.get(0));
        }
        mShowInterface.updateImageRecyclerViewData(mSaleItemUnit.imageSourceList, mSaleItemUnit.videoSourceList);

        //Location, item number
        String locationName = "";
        // Uses the first location's name, or an empty string when there are none.
        if (mSaleItemUnit.locationUnitArrayList != null && mSaleItemUnit.locationUnitArrayList.size() > 0) {
            locationName = mSaleItemUnit.locationUnitArrayList.get(0).locationName;
        }
        mShowInterface.updateLocationAndItemNumber(locationName, mSaleItemUnit.itemNumber);

        //MainContent
        mShowInterface.addMainContentView(mSaleItemUnit);

        //hasFeature
        if (mSaleItemUnit.featureList != null) {
            // The gap is added whenever featureList is non-null, even if it is empty.
            mShowInterface.addGapView();
            for (int i = 0; i < mSaleItemUnit.featureList.size(); i++) {
                String feature = mSaleItemUnit.featureList.get(i);
                // The icon is chosen by comparing the feature text with localized strings; any
                // other text gets the generic icon.
                if (feature.equals(LanguageService.shareInstance().getTourFeatureOnlineVoucher())) {
                    mShowInterface.addFeatureView(R.drawable.sale_item_detail_feature_buy, feature);
                } else if (feature.equals(LanguageService.shareInstance().getTourFeatureReservationMode())) {
                    mShowInterface.addFeatureView(R.drawable.sale_item_detail_feature_reservation, feature);
                } else {
                    mShowInterface.addFeatureView(R.drawable.sale_item_detail_use_description, feature);
                }
            }
        }

        // saleItemBrief is read without a null check.
        if (mSaleItemUnit.saleItemBrief.length() > 0) {
            mShowInterface.addFeatureRecommendContentView(LanguageService.shareInstance().getSaleItemDetailItemBrief(), mSaleItemUnit.saleItemBrief);
        }

        //Map
        if (mSaleItemUnit.latitude != null && mSaleItemUnit.latitude != 0) {
            // The map is shown only for a non-null, non-zero latitude; longitude is not checked.
            mShowInterface.addMapContentView(mSaleItemUnit.latitude, mSaleItemUnit.longitude, mSaleItemUnit.locationUnitArrayList);
        }

        //Product List(General, Group)
        if (mSaleItemUnit.packageTourType.equals("GENERAL")) {
            // GENERAL and GROUP each add a product list from their own array; other types, such as
            // SINGLE, add none.
            mShowInterface.addProductListContentView(mSaleItemUnit);
            for (int i = 0; i < mSaleItemUnit.tourProductUnitArrayList.size(); i++) {
                mShowInterface.addProductListItemView(mSaleItemUnit, mSaleItemUnit.tourProductUnitArrayList.get(i));
            }
        }

        if (mSaleItemUnit.packageTourType.equals("GROUP")) {
            mShowInterface.addProductListContentView(mSaleItemUnit);
            for (int i = 0; i < mSaleItemUnit.groupProductUnitArrayList.size(); i++) {
                mShowInterface.addProductListItemView(mSaleItemUnit, mSaleItemUnit.groupProductUnitArrayList.get(i));
            }
        }

        // Each coupon row carries its package id, which comes back through couponItemClick.
        if (mSaleItemUnit.couponPackageUnitArrayList != null && mSaleItemUnit.couponPackageUnitArrayList.size() > 0) {
            mShowInterface.addTopicView(LanguageService.shareInstance().getHasCoupon());
            for (int i = 0; i < mSaleItemUnit.couponPackageUnitArrayList.size(); i++) {
                CouponPackageUnit couponPackageUnit = mSaleItemUnit.couponPackageUnitArrayList.get(i);
                mShowInterface.addGeneralItemWithRightArrow(couponPackageUnit.name, couponPackageUnit.couponPackageId);
            }
            mShowInterface.addGapView();
        }

        if (mSaleItemUnit.packageTourType.equals("SINGLE")) {
            // For SINGLE items, a row with the first action product's cross-store count is shown
            // only when that count is positive.
            if (mSaleItemUnit.actionProductUnitArrayList.get(0).crossStoreQuantity > 0) {
                mShowInterface.addGeneralItemContentView(kGeneral_Type_Cross_Store_Information,
                        String.valueOf(mSaleItemUnit.actionProductUnitArrayList.get(0).crossStoreQuantity));
            }
        }

        if (mSaleItemUnit.description != null && mSaleItemUnit.description.length() > 0) {
            // Description rows are added in a fixed order: description, usage, suggestion,
            // limitation; each is skipped when null or empty.
            mShowInterface.addGeneralItemContentView(kGeneral_Type_Product_Description, mSaleItemUnit.description);
        }

        if (mSaleItemUnit.information != null && mSaleItemUnit.information.length() > 0) {
            mShowInterface.addGeneralItemContentView(kGeneral_Type_Usage_Description, mSaleItemUnit.information);
        }

        if (mSaleItemUnit.suggestion != null && mSaleItemUnit.suggestion.length() > 0) {
            mShowInterface.addGeneralItemContentView(kGeneral_Type_Suggestion_Description, mSaleItemUnit.suggestion);
        }

        if (mSaleItemUnit.limitation != null && mSaleItemUnit.limitation.length() > 0) {
            mShowInterface.addGeneralItemContentView(kGeneral_Type_Limitation_Description, mSaleItemUnit.limitation);
        }

        if (mSaleItemUnit.packageTourType.equals("SINGLE")) {
            // The store row carries no text; generalItemOnClick finds the store from the first
            // action product.
            mShowInterface.addGeneralItemContentView(kGeneral_Type_Store_Information, "");
        }

        // relatedSaleItemUnitArrayList is read without a null check.
        if (mSaleItemUnit.relatedSaleItemUnitArrayList.size() > 0) {
            mShowInterface.addGuessLikeContentView(mSaleItemUnit);
        }

        mShowInterface.showGeneralPurchaseContainer();
        mIsFavorite = mSaleItemUnit.isFavorite;
        mShowInterface.updateFavoriteView(mIsFavorite);

        // SOLDOUT, WAITING and CLOSE show the server's status name, WAIT_SALE shows the sale time
        // with the formatted effective date, and MEMBER_LIMITED shows a localized label. All of
        // these disable the button; any other status leaves it as the view set it.
        if (mSaleItemUnit.status.equals("SOLDOUT") ||
                mSaleItemUnit.status.equals("WAITING") ||
                mSaleItemUnit.status.equals("CLOSE")) {
            mShowInterface.updatePurchaseButton(mSaleItemUnit.statusName, false);
        } else if (mSaleItemUnit.status.equals("WAIT_SALE") == true) {
            String effectiveDate = DateFormatUtility.getDateAndTimeFormat(mSaleItemUnit.effectiveDate);
            mShowInterface.updatePurchaseButton(LanguageService.shareInstance().getSaleItemDetailSoldTime() + " : " + effectiveDate, false);
        } else if (mSaleItemUnit.status.equals("MEMBER_LIMITED") == true) {
            mShowInterface.updatePurchaseButton(LanguageService.shareInstance().getSaleItemStatusMemberLimited(), false);
        }
    }

    void crossStoreDataHandle(Map<String, Object> resultHashMap) {
        ProductUnit productUnit;
        // The parsed product is not stored; only its categories are passed on.
        productUnit = new ProductUnit(resultHashMap);
        mShowInterface.jumpToCrossStoreCategoryActivity(productUnit.crossStoreCategoryUnitArrayList);
    }

    void productDataHandle(Map<String, Object> resultHashMap) {
        mProductUnit = new ProductUnit(resultHashMap);

        // A product has no video list, so null is passed.
        mShowInterface.updateImageRecyclerViewData(mProductUnit.imageSourceList, null);
        mShowInterface.addMainContentView(mProductUnit);
        if (mProductUnit.brief.length() > 0) {
            mShowInterface.addFeatureRecommendContentView(LanguageService.shareInstance().getProductBrief(), mProductUnit.brief);
        }

        if (mProductUnit.storeUnit != null) {
            // A gap is added only when the store lacks either coordinate.
            if (mProductUnit.storeUnit.storeLatitude == null || mProductUnit.storeUnit.storeLongitude == null) {
                mShowInterface.addGapView();
            }
        }

        if (mProductUnit.crossStoreCategoryUnitArrayList.size() > 0) {
            // The count comes from the "ALL" category, or stays 0 if none exists. Categories [FOOD
            // with 3 stores, ALL with 5] give "5".
            int crossStoreCount = 0;
            for (int i = 0; i < mProductUnit.crossStoreCategoryUnitArrayList.size(); i++) {
                CrossStoreCategoryUnit crossStoreCategoryUnit = mProductUnit.crossStoreCategoryUnitArrayList.get(i);
                if (crossStoreCategoryUnit.storeCategoryId.equals("ALL") == true) {
                    crossStoreCount = crossStoreCategoryUnit.crossStoreUnitArrayList.size();
                    break;
                }
            }
            mShowInterface.addGeneralItemContentView(kGeneral_Type_Cross_Store_Information,
                    String.valueOf(crossStoreCount));
        }

        if (mProductUnit.description != null && mProductUnit.description.length() > 0) {
            mShowInterface.addGeneralItemContentView(kGeneral_Type_Product_Description, mProductUnit.description);
        }

        if (mProductUnit.information != null && mProductUnit.information.length() > 0) {
            mShowInterface.addGeneralItemContentView(kGeneral_Type_Usage_Description, mProductUnit.information);
        }

        if (mProductUnit.suggestion != null && mProductUnit.suggestion.length() > 0) {
            mShowInterface.addGeneralItemContentView(kGeneral_Type_Suggestion_Description, mProductUnit.suggestion);
        }

        if (mProductUnit.limitation != null && mProductUnit.limitation.length() > 0) {
            mShowInterface.addGeneralItemContentView(kGeneral_Type_Limitation_Description, mProductUnit.limitation);
        }

        // Product mode always adds the store row, even when storeUnit is null.
        mShowInterface.addGeneralItemContentView(kGeneral_Type_Store_Information, "");
    }

}
