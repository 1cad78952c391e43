/*
 * Builds a sale item from a loosely typed key/value map, mostly by casting: whole numbers must
 * arrive as Double and are cut to int, flags arrive as Boolean, and nested maps and lists become
 * child units (supplier, locations, tags, products, related items, payment settings, coupon
 * packages, delivery setting). The constructor also picks the main image, gathers gallery and
 * video links, and points actionProductUnitArrayList at either the group or the tour product list,
 * based on packageTourType. getShowCountInfo then reads the parsed saleQuantity and viewCount and
 * returns a short localized label for one of them.
 */
package com.zenrarix.userappv3.general.Unit;

import com.zenrarix.userappv3.general.Utility.LanguageService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SaleItemUnit
{
    public boolean isLionGroupProduct;
    public boolean isShowExternalImage;

    /**
     * The six price fields come from required map keys, and intValue drops the fraction, so 1299.9
     * becomes 1299.
     */
    public int salePrice;
    public int listPrice;
    public int minListPrice;
    public int maxListPrice;
    public int minSalePrice;
    public int maxSalePrice;
    /**
     * inventory and the three quantity fields keep 0 when their keys are absent.
     */
    public int inventory;
    public int minQuantity;
    public int limitQuantity;
    public int saleQuantity;

    public String type;
    public String packageTourType;
    public String invoiceType;
    public String status;
    public String statusName;
    /**
     * A string field is left null when its key is missing, because the constructor assigns the map
     * lookup directly.
     */
    public String saleItemDescription;

    public String description;
    public String information;
    public String suggestion;
    public String limitation;
    public String shareLink;
    public String externalImageUrl;

    public boolean needBooking;

    public boolean hasAddonProduct;
    public boolean isAlternative;
    public boolean isDelivery;
    public boolean isFavorite;
    public boolean isMultiSpec;

    public String saleItemId;

    public String itemNumber;
    public String saleItemName;
    public String subName;
    public String saleItemBrief;

    /**
     * These are boxed Double values, so they stay null rather than 0.0 when the map has no
     * coordinates.
     */
    public Double latitude;
    public Double longitude;

    public String imageSource;
    /**
     * The first entry is always the main image (imageSource). Gallery photos follow in map order,
     * and an entry can be null if a photo map has no cdnSrc.
     */
    public ArrayList<String> imageSourceList;
    public ArrayList<String> videoSourceList;

    public int viewCount;
    public int actualViewCount;
    public int actualSaleQuantity;

    public SupplierUnit supplierUnit;
    /**
     * A list field is only created when its key is present, so callers must allow for null. A
     * present but empty source list gives an empty ArrayList.
     */
    public ArrayList<LocationUnit> locationUnitArrayList;
    public ArrayList<TagUnit> tagUnitArrayList;

    public ArrayList<ProductUnit> tourProductUnitArrayList;
    public ArrayList<ProductUnit> addonProductUnitArrayList;
    public ArrayList<ProductUnit> groupProductUnitArrayList;
    /**
     * Not a separate list: the constructor makes this point at the same object as
     * groupProductUnitArrayList or tourProductUnitArrayList, so changes through one show in the
     * other. It is null when the chosen source list was absent.
     */
    public ArrayList<ProductUnit> actionProductUnitArrayList;
    
    public ArrayList<SaleItemUnit> relatedSaleItemUnitArrayList;

    public ArrayList<PaymentSettingUnit> paymentSettingUnitArrayList;
    public ArrayList<String> featureList;
    public ArrayList<CouponPackageUnit> couponPackageUnitArrayList;
    public DeliverySettingUnit deliverySettingUnit;

    public boolean needDepartureDate;

    public String effectiveDate;
    /**
     * The map constructor sets this to the empty string when the key is missing, so after that
     * constructor it is never null.
     */
    public String legacyId;

    /**
     * Only PACKAGE_TYPE_GROUP is compared in this class. It decides which product list becomes
     * actionProductUnitArrayList.
     */
    public static final String PACKAGE_TYPE_GROUP = "GROUP";
    public static final String PACKAGE_TYPE_SINGLE = "SINGLE";
    public static final String PACKAGE_TYPE_GENERAL = "GENERAL";

    // Temp Data
    public boolean isMainItem = false;
    /**
     * Neither constructor sets these fields. They hold values that callers assign after
     * construction.
     */
    public String mainTitle;
    public String mainImageResource;

    /**
     * Leaves every field at its Java default: null lists and strings, 0 numbers, false flags.
     */
    public SaleItemUnit()
    {

    }

    /**
     * Preconditions: the six price keys and packageTourType must be present. When
     * isShowExternalImage is false, saleItemMainPhoto must be a map. A present value of the wrong
     * type throws ClassCastException.
     */
    public SaleItemUnit(Map<String, Object> saleItemMap)
    {
        int i = 0;
        if (saleItemMap.get("isLionGroupProduct") != null) {
            this.isLionGroupProduct = (boolean) saleItemMap.get("isLionGroupProduct");
        }
        if (saleItemMap.get("isShowExternalImage") != null) {
            this.isShowExternalImage = (boolean) saleItemMap.get("isShowExternalImage");
        }
        if (saleItemMap.get("externalImageUrl") != null) {
            this.externalImageUrl = (String) saleItemMap.get("externalImageUrl");
        }
        // These keys are read without a null check, so a missing price throws NullPointerException
        // while unboxing.
        this.salePrice       = ((Double) saleItemMap.get("salePrice"))       .intValue();
        this.listPrice       = ((Double) saleItemMap.get("listPrice"))       .intValue();
        this.minListPrice    = ((Double) saleItemMap.get("minListPrice"))    .intValue();
        this.maxListPrice    = ((Double) saleItemMap.get("maxListPrice"))    .intValue();
        this.minSalePrice    = ((Double) saleItemMap.get("minSalePrice"))    .intValue();
        this.maxSalePrice    = ((Double) saleItemMap.get("maxSalePrice"))    .intValue();
        if (saleItemMap.get("inventory") != null) {
            this.inventory = ((Double) saleItemMap.get("inventory")).intValue();
        }
        if (saleItemMap.get("minQuantity") != null) {
            this.minQuantity = ((Double) saleItemMap.get("minQuantity")).intValue();
        }
        if (saleItemMap.get("limitQuantity") != null) {
            this.limitQuantity = ((Double) saleItemMap.get("limitQuantity")).intValue();
        }
        if (saleItemMap.get("saleQuantity") != null) {
            this.saleQuantity = ((Double) saleItemMap.get("saleQuantity")).intValue();
        }
        this.type                = (String) saleItemMap.get("type");
        this.packageTourType     = (String) saleItemMap.get("packageTourType");
        this.invoiceType         = (String) saleItemMap.get("invoiceType");
        this.status              = (String) saleItemMap.get("status");
        this.statusName          = (String) saleItemMap.get("statusName");
        this.saleItemDescription = (String) saleItemMap.get("saleItemDescription");
        this.description         = (String) saleItemMap.get("description");
        this.information         = (String) saleItemMap.get("information");
        this.suggestion          = (String) saleItemMap.get("suggestion");
        this.limitation          = (String) saleItemMap.get("limitation");
        this.shareLink           = (String) saleItemMap.get("shareLink");
        // Each optional flag keeps false when its key is absent. The Boolean found in the map is
        // unboxed.
        if (saleItemMap.get("needBooking") != null) {
            this.needBooking     = (boolean) saleItemMap.get("needBooking");
        }
        if (saleItemMap.get("hasAddonProduct") != null) {
            this.hasAddonProduct = (boolean) saleItemMap.get("hasAddonProduct");
        }
        if (saleItemMap.get("isAlternative") != null) {
            this.isAlternative   = (boolean) saleItemMap.get("isAlternative");
        }
        if (saleItemMap.get("isDelivery") != null) {
            this.isDelivery      = (boolean) saleItemMap.get("isDelivery");
        }
        if (saleItemMap.get("isFavorite") != null) {
            this.isFavorite      = (boolean) saleItemMap.get("isFavorite");
        }
        if (saleItemMap.get("isMultiSpec") != null) {
            this.isMultiSpec      = (boolean) saleItemMap.get("isMultiSpec");
        }
        this.saleItemId          = (String) saleItemMap.get("saleItemId");
        this.itemNumber          = (String) saleItemMap.get("itemNumber");
        this.saleItemName        = (String) saleItemMap.get("saleItemName");
        this.subName             = (String) saleItemMap.get("subName");
        this.saleItemBrief       = (String) saleItemMap.get("saleItemBrief");
        if (saleItemMap.get("latitude") != null) {
            this.latitude        = (Double) saleItemMap.get("latitude");
        }
        if (saleItemMap.get("longitude") != null) {
            this.longitude       = (Double) saleItemMap.get("longitude");
        }

        // saleItemMainPhoto is only dereferenced when the external image is not in use. With
        // isShowExternalImage true, imageSource is externalImageUrl, which may be null if that key
        // was missing.
        Map tempObj = (Map) saleItemMap.get("saleItemMainPhoto");
        if (this.isShowExternalImage) {
            this.imageSource = this.externalImageUrl;
        } else {
            this.imageSource = (String) tempObj.get("cdnSrc");
        }
        this.imageSourceList = new ArrayList<>();
        this.imageSourceList.add(this.imageSource);

        if(saleItemMap.get("saleItemPhotos") != null){
            ArrayList<Map<String, Object>> arrayList = (ArrayList) saleItemMap.get("saleItemPhotos");
            if(arrayList.size() > 0){
                for(int i2=0;i2 < arrayList.size(); i2++){
                    Map<String, Object> tempElement = arrayList.get(i2);
                    this.imageSourceList.add((String) tempElement.get("cdnSrc"));
                }
            }
        }

        // Always created, so the video list is never null after this constructor. It is empty when
        // linkList is absent or empty, and it holds each entry's link value.
        this.videoSourceList = new ArrayList<>();
        if(saleItemMap.get("linkList") != null){
            ArrayList<Map<String, Object>> arrayList = (ArrayList<Map<String,Object>>) saleItemMap.get("linkList");
            if(arrayList.size() > 0){
                for(int i2=0;i2 < arrayList.size(); i2++){
                    Map<String, Object> tempElement = arrayList.get(i2);
                    this.videoSourceList.add((String) tempElement.get("link"));
                }
            }
        }

        if (saleItemMap.get("viewCount") != null) {
            this.viewCount = ((Double) saleItemMap.get("viewCount")).intValue();
        }
        // A missing count is stored as 0, the same result as the int default.
        if (saleItemMap.get("actualViewCount") != null) {
            this.actualViewCount = ((Double) saleItemMap.get("actualViewCount")).intValue();
        } else {
            this.actualViewCount = 0;
        }
        if (saleItemMap.get("actualSaleQuantity") != null) {
            this.actualSaleQuantity = ((Double) saleItemMap.get("actualSaleQuantity")).intValue();
        } else {
            this.actualSaleQuantity = 0;
        }
        // When the map holds both supplier and agent, the agent map is parsed second and replaces
        // the supplier, so supplierUnit reflects the agent.
        if (saleItemMap.get("supplier") != null) {
            this.supplierUnit = new SupplierUnit((Map<String, Object>) saleItemMap.get("supplier"));
        }
        if (saleItemMap.get("agent") != null) {
            this.supplierUnit = new SupplierUnit((Map<String, Object>) saleItemMap.get("agent"));
        }
        if(saleItemMap.get("locationList") != null){
            this.locationUnitArrayList = new ArrayList<>();
            ArrayList<Map<String, Object>> arrayList = (ArrayList<Map<String, Object>>) saleItemMap.get("locationList");
            for(int i2=0; i2<arrayList.size(); i2++){
                this.locationUnitArrayList.add(new LocationUnit(arrayList.get(i2)));
            }
        }
        if(saleItemMap.get("tagList") != null){
            this.tagUnitArrayList = new ArrayList<>();
            ArrayList<Map<String, Object>> arrayList = (ArrayList<Map<String, Object>>) saleItemMap.get("tagList");
            for(int i2=0; i2 < arrayList.size(); i2++){
                this.tagUnitArrayList.add(new TagUnit(arrayList.get(i2)));
            }
        }
        if(saleItemMap.get("tourProductList") != null){
            this.tourProductUnitArrayList = new ArrayList<>();
            ArrayList<Map<String, Object>> arrayList = (ArrayList<Map<String, Object>>) saleItemMap.get("tourProductList");
            if(arrayList.size() != 0){
                for(int i2=0; i2 < arrayList.size(); i2++){
                    this.tourProductUnitArrayList.add(new ProductUnit((arrayList.get(i2))));
                }
            }
        }
        // Each add-on product is marked with isAddonProduct = true after it is built, so callers
        // can tell it apart from tour or group products.
        if(saleItemMap.get("addonProductList") != null){
            this.addonProductUnitArrayList = new ArrayList<>();
            ArrayList<Map<String, Object>> arrayList = (ArrayList<Map<String, Object>>) saleItemMap.get("addonProductList");
            if(arrayList.size() != 0){
                for(int i2=0; i2 < arrayList.size(); i2++){
                    ProductUnit productUnit = new ProductUnit(arrayList.get(i2));
                    productUnit.isAddonProduct = true;
                    this.addonProductUnitArrayList.add(productUnit);
                }
            }
        }
        if(saleItemMap.get("groupProductList") != null){
            this.groupProductUnitArrayList = new ArrayList<>();
            ArrayList<Map<String, Object>> arrayList = (ArrayList<Map<String, Object>>) saleItemMap.get("groupProductList");
            if(arrayList.size() != 0){
                for(int i2=0; i2 < arrayList.size(); i2++){
                    this.groupProductUnitArrayList.add(new ProductUnit(arrayList.get(i2)));
                }
            }
        }
        // Each related item goes back through this same constructor, so it must meet the same
        // required-key rules. Related items can in turn hold their own related lists.
        if(saleItemMap.get("saleItemRelatedList") != null){
            this.relatedSaleItemUnitArrayList = new ArrayList<>();
            ArrayList<Map<String, Object>> arrayList = (ArrayList<Map<String, Object>>) saleItemMap.get("saleItemRelatedList");
            if(arrayList.size() != 0){
                for(int i2=0; i2 < arrayList.size(); i2++){
                    this.relatedSaleItemUnitArrayList.add(new SaleItemUnit(arrayList.get(i2)));
                }
            }
        }
        // Dereferences packageTourType, so a missing key throws here. Any value other than GROUP,
        // including SINGLE and GENERAL, selects the tour product list.
        if(this.packageTourType.equals(PACKAGE_TYPE_GROUP)){
            this.actionProductUnitArrayList = this.groupProductUnitArrayList;
        } else {
            this.actionProductUnitArrayList = this.tourProductUnitArrayList;
        }

        if(saleItemMap.get("paymentSettingList") != null){
            ArrayList<Map<String, Object>> arrayList = (ArrayList<Map<String, Object>>) saleItemMap.get("paymentSettingList");
            this.paymentSettingUnitArrayList = new ArrayList<>();
            for(int i2=0; i2 < arrayList.size(); i2++){
                this.paymentSettingUnitArrayList.add(new PaymentSettingUnit(arrayList.get(i2)));
            }
        }
        // The strings are copied into a new ArrayList, so later changes to the source list do not
        // affect featureList.
        if(saleItemMap.get("featureList") != null){
            List<String> featureListTemp = (List<String>) saleItemMap.get("featureList");
            this.featureList = new ArrayList<>();
            for(int i2=0; i2 < featureListTemp.size(); i2++){
                this.featureList.add(featureListTemp.get(i2));
            }
        }
        if(saleItemMap.get("couponPackageList") != null){
            ArrayList<Map<String, Object>> arrayList = (ArrayList) saleItemMap.get("couponPackageList");
            this.couponPackageUnitArrayList = new ArrayList<>();
            // The counter i was set to 0 at the top of the constructor and has not changed since,
            // so this loop starts at the first coupon package and reads them all.
            for(; i < arrayList.size(); i++){
                this.couponPackageUnitArrayList.add(new CouponPackageUnit(arrayList.get(i)));
            }
        }
        if(saleItemMap.get("deliverySetting") != null){
            Map<String, Object> stringObjectMap = (Map<String, Object>) saleItemMap.get("deliverySetting");
            this.deliverySettingUnit = new DeliverySettingUnit(stringObjectMap);
        }
        // needDepartureDate keeps false when the key is absent.
        if (saleItemMap.get("needDepartureDate") != null) {
            this.needDepartureDate = (boolean) saleItemMap.get("needDepartureDate");
        }

        // Stored exactly as received and may be null. No date parsing happens here.
        this.effectiveDate = (String) saleItemMap.get("effectiveDate");
        if (saleItemMap.get("legacyId") != null) {
            this.legacyId = (String) saleItemMap.get("legacyId");
        } else {
            this.legacyId = "";
        }
    }

    /**
     * Returns a label for sale quantity when it is above 5, otherwise for view count when it is
     * above 100, otherwise an empty string. The local viewCount holds whichever number was chosen
     * and hides the field.
     */
    public String getShowCountInfo() {
        String showInfo = "";
        int showValue = 0;
        int showType = 0;
        int viewCount = 0;
        // Quick exit when there is nothing to show. Other low values also end up empty, because
        // showType stays 0 and the switch below matches no case.
        if (this.viewCount == 0 && this.saleQuantity == 0) {
            return showInfo;
        }
        // Sales take priority over views. Example: saleQuantity 3 and viewCount 250 yields "250"
        // plus the viewed label, while saleQuantity 3 and viewCount 50 yields "".
        if(this.saleQuantity > 5){
            showType = 2;
            viewCount = this.saleQuantity;
        }else if(this.viewCount > 100){
            showType = 1;
            viewCount = this.viewCount;
        }

        // 超過 10000 時以 k 為單位顯示
        if(viewCount > 10000){
            showValue = 1;
        }
        // Exactly 10000 is not above the limit and prints in full. Example: saleQuantity 15600
        // gives 15600/1000.0 = 15.6, so the result is "15.6k" plus the sale-count label.
        if(showValue == 1){
            if(showType == 1){
                showInfo = String.format("%.1fk", (float)(viewCount/1000.0)) +
                        LanguageService.shareInstance().getViewedCount();
            }else {
                showInfo = String.format("%.1fk", (float)(viewCount/1000.0)) +
                        LanguageService.shareInstance().getSaleTourSaleCount();
            }
        } else {
            // showType 0 matches no case here, so showInfo remains the empty string.
            switch (showType){
                case 1:
                    showInfo = String.valueOf(viewCount) + LanguageService.shareInstance().getViewedCount();
                    break;
                case 2:
                    showInfo = String.valueOf(viewCount) + LanguageService.shareInstance().getSaleTourSaleCount();
                    break;
            }
        }

        return showInfo;
    }
}
