/*
 * Holds one product parsed from a key/value map, along with the purchase state the shopping flow
 * keeps on it. The constructor converts Double numbers to int, builds nested units for the store,
 * spec tree, specs, user fields, locations and cross-store categories, and derives two flags.
 * isDRTSFeature and isMultiOptionBookingPurchase depend on legacyId, the spec tree depth and
 * needBooking. For a one-level spec tree, each leaf SpecUnit goes into both purchaseSpecUnitList
 * and previousPurchaseSpecUnitList. getProductPurchaseCount then totals the purchaseCount of the
 * first of these lists.
 */
package com.zenrarix.userappv3.general.Unit;

import java.util.ArrayList;
import java.util.Map;

public class ProductUnit {
    public String productName;
    public String productId;
    public String originalProductId;
    public String descriptorId;
    public String imageSource;
    public ArrayList<String> imageSourceList;
    public boolean needBooking;
    public boolean requireUserData;
    public boolean needShipping;
    public int salePrice;
    public int addonPrice;
    public int minSalePrice;
    public int listPrice;
    public int inventory;
    public int limitQuantity;
    public int minQuantity;
    public int quantity;
    public int serviceQuantity;
    public int viewCount;
    public String brief;
    public String description;
    public String suggestion;
    public String information;
    public String limitation;
    public String storeName;
    public StoreUnit storeUnit;
    public SpecTreeUnit specTreeUnit;
    public String legacyId;
    public boolean isDRTSFeature;
    public boolean isAddonProduct=false;
    public boolean isMultiOptionBookingPurchase;
    /**
     * Filled by the constructor only when the spec tree has one level. Its entries are the same
     * SpecUnit objects held in previousPurchaseSpecUnitList.
     */
    public ArrayList<SpecUnit> purchaseSpecUnitList = new ArrayList<SpecUnit>();
    public ArrayList<SpecUnit> bookingPurchaseSpecUnitList = new ArrayList<SpecUnit>();
    public ArrayList<BookingSettingDateDataUnit> bookingSettingDateDataUnitArrayList = new ArrayList<BookingSettingDateDataUnit>();
    /**
     * Stays 0 unless the map has "crossStoreQuantity".
     */
    public int crossStoreQuantity=0;
    public ArrayList<SpecUnit> previousPurchaseSpecUnitList = new ArrayList<SpecUnit>();
    /**
     * Null unless the map has "specList". The same holds for the user field, location and
     * cross-store category lists below.
     */
    public ArrayList<SpecUnit> mSpecList;
    public ArrayList<UserFieldUnit> requireUserFieldUnitArrayList;
    public String requireUserNote;
    public ArrayList<LocationUnit> locationUnitArrayList;
    public ArrayList<CrossStoreCategoryUnit> crossStoreCategoryUnitArrayList;

    public ProductUnit(){

    }

    @SuppressWarnings({"unchecked"})
    public ProductUnit(Map<String, Object> map){
        productName = (String)map.get("productName");
        productId = (String)map.get("productId");
        originalProductId = (String)map.get("originalProductId");
        descriptorId = (String)map.get("descriptorId");

        Map<String,Object> productMainPhoto = (Map<String, Object>)map.get("productMainPhoto");
        imageSource = (String)productMainPhoto.get("cdnSrc");
        // The list starts with only the main photo's "cdnSrc", which may be null.
        imageSourceList = new ArrayList<String>();
        imageSourceList.add(imageSource);

        if(map.get("needBooking")!=null) {
            needBooking = (boolean) map.get("needBooking");
        }
        if(map.get("requireUserData")!=null) {
            requireUserData = (boolean)map.get("requireUserData");
        }
        if(map.get("needShipping")!=null) {
            needShipping = (boolean) map.get("needShipping");
        }

        if(map.get("salePrice")!=null) {
            salePrice = ((Double) map.get("salePrice")).intValue();
        }
        if(map.get("addonPrice")!=null) {
            addonPrice = ((Double) map.get("addonPrice")).intValue();
        }
        if(map.get("minSalePrice")!=null) {
            minSalePrice = ((Double) map.get("minSalePrice")).intValue();
        }
        if(map.get("listPrice")!=null) {
            listPrice = ((Double) map.get("listPrice")).intValue();
        }
        if(map.get("inventory")!=null) {
            inventory = ((Double) map.get("inventory")).intValue();
        }
        if(map.get("limitQuantity")!=null) {
            limitQuantity = ((Double) map.get("limitQuantity")).intValue();
        }
        if(map.get("minQuantity")!=null) {
            minQuantity = ((Double) map.get("minQuantity")).intValue();
        }
        if(map.get("quantity")!=null) {
            quantity = ((Double) map.get("quantity")).intValue();
        }
        if(map.get("serviceQuantity")!=null) {
            serviceQuantity = ((Double) map.get("serviceQuantity")).intValue();
        }
        if(map.get("viewCount")!=null) {
            viewCount = ((Double) map.get("viewCount")).intValue();
        }
        if(map.get("crossStoreQuantity")!=null) {
            crossStoreQuantity = ((Double) map.get("crossStoreQuantity")).intValue();
        }

        brief = (String)map.get("brief");
        description = (String)map.get("description");
        suggestion = (String)map.get("suggestion");
        information = (String)map.get("information");
        limitation = (String)map.get("limitation");
        storeName = (String)map.get("storeName");

        if(map.get("store")!=null) {
            storeUnit = new StoreUnit((Map<String, Object>)map.get("store"));
        }

        if(map.get("specTree")!=null) {

            // "specTree" is a map whose own "specTree" key holds a list, and only its first
            // element becomes the tree. An empty list throws IndexOutOfBoundsException.
            ArrayList<Map<String, Object>> specTrees = (ArrayList<Map<String, Object>>)((Map<String, Object>)map.get("specTree")).get("specTree");
            specTreeUnit = new SpecTreeUnit(specTrees.get(0));

            // Only a one-level tree fills the purchase lists. Both lists receive the same SpecUnit
            // instance for each leaf, so a purchaseCount change made through one list shows in the
            // other.
            if(specTreeUnit.totalLevel == 1) {
                for (int i = 0; i < specTreeUnit.productSpecUnitArrayList.size(); i++) {
                    purchaseSpecUnitList.add(specTreeUnit.productSpecUnitArrayList.get(i).specUnit);
                    previousPurchaseSpecUnitList.add(specTreeUnit.productSpecUnitArrayList.get(i).specUnit);
                }
            }
        }

        String legacyId = (String)map.get("legacyId");
        // A missing legacyId is normalized to an empty string so the contains check below cannot
        // throw, and the stored field is never null.
        if(legacyId==null){
            legacyId = "";
        }

        this.legacyId = legacyId;

        isDRTSFeature = false;

        // For example, a legacyId containing "drts_ticket" enables the flag even when the spec
        // tree is flat.
        if(legacyId.contains("drts_ticket")){
            isDRTSFeature = true;
        }

        if(specTreeUnit!=null) {
            // needBooking was parsed above, so the order of these steps matters. For example, a
            // tree with totalLevel 2 and needBooking true sets both flags, while the same tree
            // with needBooking false sets neither here.
            if (specTreeUnit.totalLevel > 1 && needBooking) {
                isDRTSFeature = true;
                isMultiOptionBookingPurchase = true;
            }
        }

        // Each raw spec map becomes a SpecUnit in the same order as the input list.
        if(map.get("specList")!=null){

            ArrayList<Map<String,Object>> specList = (ArrayList<Map<String,Object>>)map.get("specList");
            mSpecList = new ArrayList<SpecUnit>();
            for(int i=0;i<specList.size();i++){
                mSpecList.add(new SpecUnit(specList.get(i)));
            }
        }

        if(map.get("requireUserFields")!=null){
            requireUserFieldUnitArrayList = new ArrayList<UserFieldUnit>();
            ArrayList<Map<String,Object>> requireUserField = (ArrayList<Map<String,Object>>)map.get("requireUserFields");
            for(int i=0;i<requireUserField.size();i++){
                requireUserFieldUnitArrayList.add(new UserFieldUnit(requireUserField.get(i)));
            }
        }

        // Left null when the key is missing or its value is null.
        if(map.get("requireUserNote")!=null){
            requireUserNote = (String)map.get("requireUserNote");
        }

        if(map.get("locationList")!=null){

            locationUnitArrayList = new ArrayList<LocationUnit>();
            ArrayList<Map<String,Object>> locationList = (ArrayList<Map<String,Object>>)map.get("locationList");
            for(int i=0;i<locationList.size();i++){
                locationUnitArrayList.add(new LocationUnit(locationList.get(i)));
            }
        }

        // Each raw category map becomes a CrossStoreCategoryUnit in input order.
        if(map.get("crossStoreCategoryList")!=null){
            crossStoreCategoryUnitArrayList = new ArrayList<CrossStoreCategoryUnit>();

            ArrayList<Map<String,Object>> crossStorecategory = (ArrayList<Map<String,Object>>)map.get("crossStoreCategoryList");
            for(int i=0;i<crossStorecategory.size();i++){
                crossStoreCategoryUnitArrayList.add(new CrossStoreCategoryUnit(crossStorecategory.get(i)));
            }
        }
    }

    /**
     * Sums purchaseCount over purchaseSpecUnitList. For example, counts of 2, 0 and 3 give 5. An
     * empty list, as left by a tree with more than one level, gives 0.
     */
    public int getProductPurchaseCount(){

        int productPurchaseCount = 0;
        for(int i=0;i<purchaseSpecUnitList.size();i++){
            productPurchaseCount = productPurchaseCount + purchaseSpecUnitList.get(i).purchaseCount;
        }

        return productPurchaseCount;
    }
}
