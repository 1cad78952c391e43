/*
 * Holds one product order built from a key/value map, such as one decoded from JSON. The
 * constructor copies string values directly. It reads numbers as Double and truncates them to int.
 * Keys that are missing leave their fields at default values: null, 0 or false. The one exception
 * is "productMainPhoto", which must be present because its "cdnSrc" is read without a null check.
 * Tourist entries are copied into participantArrayList. The booking map and the redeem-code list
 * are stored as the same objects found in the input map.
 */
package com.zenrarix.userappv3.general.Unit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductOrderUnit implements Serializable{
    public String productOrderId;
    public String productOrderNo;
    public String productName;
    public String productType;
    public String saleTourName;
    public String saleItemNumber;
    public String productStatus;
    public String productStatusName;
    public String effectiveDate;
    public String expiredDate;
    public String imageSource;
    public String productId;
    public String originalProductId;
    public String descriptorId;
    public int productListPrice;
    public int salePrice;
    public int price;
    public int quantity;
    public boolean isTrust;
    public String trustLegacyId;
    public int productOrderQuantity;
    public String useDate;
    public String bookingSettingId;
    public String bookingDate;
    public String bookingTime;
    public String bookingPeriod;
    public String bookingStoreName;
    public String paymentNo;
    public Map<String, Object> bookingOrder;

    public String productSpecName;
    public boolean cardChangeable;

    public ArrayList<Map<String, Object>> participantArrayList = new ArrayList<Map<String, Object>>();
    public String redeemCodeUrl;
    public List<Map<String, Object>> redeemCodeList = new ArrayList<Map<String, Object>>();
    public int availableCount;
    public String redeemType;
    public boolean isDelivery;

    /**
     * Every numeric value that is present must be a Double, or the cast throws ClassCastException.
     */
    public ProductOrderUnit(Map<String, Object> map){

        // containsKey is true even when the key maps to null. Here a present key must hold a
        // non-null Boolean, or unboxing it into the primitive field fails.
        if(map.containsKey("cardChangeable")){
            cardChangeable = (Boolean)map.get("cardChangeable");
        }

        productOrderId = (String)map.get("productOrderId");
        productOrderNo = (String)map.get("productOrderNo");
        productName = (String)map.get("productName");
        productType = (String)map.get("productType");
        saleTourName = (String)map.get("saleTourName");
        saleItemNumber = (String)map.get("saleItemNumber");
        productStatus = (String)map.get("productStatus");
        productStatusName = (String)map.get("productStatusName");
        effectiveDate = (String)map.get("effectiveDate");
        expiredDate = (String)map.get("expiredDate");

        // The photo map is dereferenced without a check, so an order map without
        // "productMainPhoto" throws NullPointerException.
        Map<String,Object> productMainPhoto = (Map<String, Object>)map.get("productMainPhoto");
        imageSource = (String)productMainPhoto.get("cdnSrc");

        productId = (String)map.get("productId");
        if(map.get("originalProductId")!=null){
            originalProductId = (String)map.get("originalProductId");
        }
        if(map.get("descriptorId")!=null){
            descriptorId = (String)map.get("descriptorId");
        }
        // intValue truncates toward zero, so a list price of 1299.99 is stored as 1299. A null or
        // missing price leaves 0.
        if(map.get("productListPrice")!=null) {
            productListPrice = ((Double) map.get("productListPrice")).intValue();
        }
        if(map.get("salePrice")!=null) {
            salePrice = ((Double) map.get("salePrice")).intValue();
        }
        if(map.get("price")!=null) {
            price = ((Double) map.get("price")).intValue();
        }
        if(map.get("quantity")!=null) {
            quantity = ((Double) map.get("quantity")).intValue();
        }
        if(map.containsKey("isTrust")){
            isTrust = (Boolean) map.get("isTrust");
        }
        trustLegacyId = (String)map.get("trustLegacyId");
        if(map.get("productOrderQuantity")!=null) {
            productOrderQuantity = ((Double) map.get("productOrderQuantity")).intValue();
        }
        useDate = (String)map.get("useDate");
        bookingSettingId = (String)map.get("bookingSettingId");
        bookingDate = (String)map.get("bookingDate");
        bookingTime = (String)map.get("bookingTime");
        bookingPeriod = (String)map.get("bookingPeriod");
        bookingStoreName = (String)map.get("bookingStoreName");
        paymentNo = (String)map.get("paymentNo");
        // The nested map is kept by reference, so later changes to the input map's booking entry
        // are visible through this field.
        Map<String,Object> bookingOrder = (Map<String,Object>)map.get("bookingOrder");
        this.bookingOrder = bookingOrder;

        // Entries are appended to the list created at field initialization. With no
        // "touristInformationList" key, participantArrayList stays empty rather than null.
        if(map.get("touristInformationList")!=null) {
            ArrayList<Map<String, Object>> touristInformationList = (ArrayList<Map<String, Object>>) map.get("touristInformationList");
            for (int i = 0; i < touristInformationList.size(); i++) {
                participantArrayList.add(touristInformationList.get(i));
            }
        }
        productSpecName = (String)map.get("productSpecName");
        redeemCodeUrl = (String)map.get("redeemCodeUrl");
        // This assignment replaces the empty list from the field initializer, so redeemCodeList is
        // null when the key is absent. When present, the value must be an ArrayList.
        redeemCodeList = (ArrayList<Map<String,Object>>)map.get("redeemCodeList");
        if(map.get("availableCount")!=null) {
            availableCount = ((Double) map.get("availableCount")).intValue();
        }
        redeemType = (String)map.get("redeemType");
        // The Object is cast straight to primitive boolean, which unboxes a Boolean. A present key
        // with a null value throws NullPointerException.
        if(map.containsKey("isDelivery")){
            isDelivery = (boolean)map.get("isDelivery");
        }
    }
}
