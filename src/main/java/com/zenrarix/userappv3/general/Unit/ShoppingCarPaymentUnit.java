/*
 * Builds a serializable payment-order record from a map. String fields are assigned as received,
 * while optional numbers (sent as Double) are cut to int and optional flags are unboxed only when
 * their keys exist. Nested lists become PackageTourOrderUnit and PaymentSettingUnit lists, and
 * nested maps become delivery, promo and agent units. A missing scalar keeps its Java default
 * (null, 0 or false), and a missing list or object stays null. Java serialization of an instance
 * also needs each nested unit type it holds to be serializable.
 */
package com.zenrarix.userappv3.general.Unit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class ShoppingCarPaymentUnit implements Serializable
{
    public String paymentPickupDate;

    public String invoiceStatus;
    public String lastRefundAppliedDate;
    public boolean refundable;
    public String dateCreated;
    public String invoiceDeviceType;
    /**
     * The int money and count fields take intValue of a Double, so any fraction is dropped: 350.75
     * becomes 350.
     */
    public int subtotal;
    public String paymentId;
    public String paymentNo;
    public String invoiceNumber;
    public boolean repayable;
    public boolean invoiceAllowance;
    public String nearestBookingDate;
    public int shippingPrice;
    public String paymentDueDate;
    public String shippingStatus;
    public String invoiceType;
    public boolean needInvoice;
    public String paymentPaidDate;
    public String saleItemId;
    public int productOrderCardIsNullCount;
    /**
     * Filled from its own isRefundable key, separate from refundable above. The two flags can
     * differ.
     */
    public boolean isRefundable;
    public String paymentRedeemCode;
    /**
     * Both description fields are stored as received. This class does not tie the text to the
     * flag.
     */
    public boolean paymentSettingShowDescription;    // 付款項目 是否要顯示出付款說明
    public boolean cancellable;
    public String paymentStatus;
    public String saleItemType;
    public int paymentVersion;
    public String shippingStatusName;
    public String paymentEnableDate;
    public String remark;
    public int totalPrice;
    public String paymentSettingDescription;          // 付款項目 付款說明
    public DeliverySettingItemUnit deliverySettingItemUnit;
    public String paymentPayTypeName;
    public boolean resettable;
    public int notBindCardCount;
    public String paymentConfirmDate;
    public String paymentStatusName;
    public String paymentName;
    public String paymentDepartureDate;
    public String readContractDate;
    public String invoiceDonateValue;
    public String packageTourType;
    public int productOrderNotBindCount;
    public String paymentCategoryDisplay;            // 付款方式
    public String transferNote;
    public int quantity;
    public String paymentPayType;
    public int cardCount;
    public String invoiceRemark;
    public int discount;

    public ArrayList<PackageTourOrderUnit> packageTourOrderUnitArrayList;
    public ArrayList<PaymentSettingUnit> paymentSettingUnitArrayList;
    public PromoUnit promoCodeOrder;

    public String agentId;
    public String agentName;
    public SupplierUnit agent;
    public boolean paymentNeedPickupDate;
    public String paymentMinPickupDate;
    /**
     * Like paymentNeedPickupDate, this keeps false when the key is absent.
     */
    public boolean paymentNeedDepartureDate;        //是否需要 付款流程裡面要填出發日期

    /**
     * Only a map constructor exists, so every instance comes from parsed data. A present key with
     * the wrong runtime type, such as a number under a string field, throws ClassCastException.
     */
    public ShoppingCarPaymentUnit(Map<String, Object> inputMap)
    {
        this.paymentPickupDate          = (String) inputMap.get("paymentPickupDate");

        this.invoiceStatus              = (String) inputMap.get("invoiceStatus");
        this.lastRefundAppliedDate      = (String) inputMap.get("lastRefundAppliedDate");
        if (inputMap.get("refundable") != null) {
            this.refundable             = (boolean) inputMap.get("refundable");
        }
        // dateCreated is filled from the lastUpdated key, not from a key named dateCreated.
        this.dateCreated                = (String) inputMap.get("lastUpdated");
        this.invoiceDeviceType          = (String) inputMap.get("invoiceDeviceType");
        if (inputMap.get("subtotal") != null) {
            this.subtotal               = ((Double) inputMap.get("subtotal")).intValue();
        }
        this.paymentId                  = (String) inputMap.get("paymentId");
        this.paymentNo                  = (String) inputMap.get("paymentNo");
        this.invoiceNumber              = (String) inputMap.get("invoiceNumber");
        if (inputMap.get("repayable") != null) {
            this.repayable              = (boolean) inputMap.get("repayable");
        }
        if (inputMap.get("invoiceAllowance") != null) {
            this.invoiceAllowance       = (boolean) inputMap.get("invoiceAllowance");
        }
        this.nearestBookingDate         = (String) inputMap.get("nearestBookingDate");
        if (inputMap.get("shippingPrice") != null) {
            this.shippingPrice          = ((Double) inputMap.get("shippingPrice")).intValue();
        }

        this.paymentDueDate             = (String) inputMap.get("paymentDueDate");
        this.shippingStatus             = (String) inputMap.get("shippingStatus");
        this.invoiceType                = (String) inputMap.get("invoiceType");
        if (inputMap.get("needInvoice") != null) {
            this.needInvoice            = (boolean) inputMap.get("needInvoice");
        }
        this.paymentPaidDate            = (String) inputMap.get("paymentPaidDate");
        this.saleItemId                 = (String) inputMap.get("saleItemId");
        if (inputMap.get("productOrderCardIsNullCount") != null) {
            this.productOrderCardIsNullCount = ((Double) inputMap.get("productOrderCardIsNullCount")).intValue();
        }
        if (inputMap.get("isRefundable") != null) {
            // Cast through Boolean, which works the same as the (boolean) casts above: the stored
            // object is unboxed.
            this.isRefundable           = (Boolean) inputMap.get("isRefundable");
        }
        this.paymentRedeemCode          = (String) inputMap.get("paymentRedeemCode");
        if (inputMap.get("paymentSettingShowDescription") != null) {
            this.paymentSettingShowDescription= (Boolean) inputMap.get("paymentSettingShowDescription");
        }
        if (inputMap.get("cancellable") != null) {
            this.cancellable            = (Boolean) inputMap.get("cancellable");
        }
        this.paymentStatus              = (String) inputMap.get("paymentStatus");
        this.saleItemType               = (String) inputMap.get("saleItemType");
        if (inputMap.get("paymentVersion") != null) {
            this.paymentVersion         = ((Double) inputMap.get("paymentVersion")).intValue();
        }
        this.shippingStatusName         = (String) inputMap.get("shippingStatusName");
        this.paymentEnableDate          = (String) inputMap.get("paymentEnableDate");
        this.remark                     = (String) inputMap.get("remark");
        if (inputMap.get("totalPrice") != null) {
            this.totalPrice             = ((Double) inputMap.get("totalPrice")).intValue();
        }
        this.paymentSettingDescription  = (String) inputMap.get("paymentSettingDescription");
        // Only a map value is parsed. The check looks for "String" in the runtime class name
        // (java.lang.String), so a text deliverySetting is skipped and deliverySettingItemUnit
        // stays null.
        if (inputMap.get("deliverySetting") != null && !inputMap.get("deliverySetting").getClass().toString().contains("String")) {
            this.deliverySettingItemUnit= new DeliverySettingItemUnit((Map<String, Object>) inputMap.get("deliverySetting"));
        }
        this.paymentPayTypeName         = (String) inputMap.get("paymentPayTypeName");
        if (inputMap.get("resettable") != null) {
            this.resettable             = (boolean) inputMap.get("resettable");
        }
        if (inputMap.get("notBindCardCount") != null) {
            this.notBindCardCount       = ((Double) inputMap.get("notBindCardCount")).intValue();
        }
        this.paymentConfirmDate         = (String) inputMap.get("paymentConfirmDate");
        this.paymentStatusName          = (String) inputMap.get("paymentStatusName");
        this.paymentName                = (String) inputMap.get("paymentName");
        this.paymentDepartureDate       = (String) inputMap.get("paymentDepartureDate");
        this.readContractDate           = (String) inputMap.get("readContractDate");
        this.invoiceDonateValue         = (String) inputMap.get("invoiceDonateValue");
        this.packageTourType            = (String) inputMap.get("packageTourType");
        if (inputMap.get("productOrderNotBindCount") != null) {
            this.productOrderNotBindCount= ((Double) inputMap.get("productOrderNotBindCount")).intValue();
        }
        this.paymentCategoryDisplay     = (String) inputMap.get("paymentCategoryDisplay");
        this.transferNote               = (String) inputMap.get("transferNote");
        if (inputMap.get("quantity") != null) {
            this.quantity               = ((Double) inputMap.get("quantity")).intValue();
        }
        this.paymentPayType             = (String) inputMap.get("paymentPayType");
        if (inputMap.get("cardCount") != null) {
            this.cardCount              = ((Double) inputMap.get("cardCount")).intValue();
        }
        this.invoiceRemark              = (String) inputMap.get("invoiceRemark");
        if (inputMap.get("discount") != null) {
            this.discount               = ((Double) inputMap.get("discount")).intValue();
        }

        // packageTourOrderUnitArrayList is created only when the key exists, with one unit per map
        // in the same order. An empty source gives an empty list.
        if(inputMap.get("packageTourOrderList") != null){
            ArrayList<Map<String,Object>> arrayList = (ArrayList<Map<String,Object>>) inputMap.get("packageTourOrderList");
            packageTourOrderUnitArrayList = new ArrayList<>();
            for(int i=0; i<arrayList.size(); i++){
                packageTourOrderUnitArrayList.add(new PackageTourOrderUnit(arrayList.get(i)));
            }
        }
        if(inputMap.get("paymentSettingList") != null){
            ArrayList<Map<String,Object>> arrayList = (ArrayList<Map<String,Object>>) inputMap.get("paymentSettingList");
            paymentSettingUnitArrayList = new ArrayList<>();
            for(int i=0;i<arrayList.size();i++){
                paymentSettingUnitArrayList.add(new PaymentSettingUnit(arrayList.get(i)));
            }
        }
        if(inputMap.get("promoCodeOrder") != null){
            promoCodeOrder = new PromoUnit((Map<String,Object>)inputMap.get("promoCodeOrder"));
        }

        // agentId and agentName are copied out as plain strings for quick access. The same agent
        // map is then also fully parsed into agent below.
        if(inputMap.get("agent") != null){
            Map<String,Object> tempObj;
            tempObj = (Map<String,Object>) inputMap.get("agent");
            this.agentId = (String) tempObj.get("agentId");
            this.agentName =(String) tempObj.get("agentName");
        }

        if(inputMap.get("agent") != null){
            this.agent = new SupplierUnit((Map<String, Object>) inputMap.get("agent"));
        }

        if (inputMap.get("paymentNeedPickupDate") != null) {
            this.paymentNeedPickupDate      = (boolean) inputMap.get("paymentNeedPickupDate");
        }
        // Stored as received. The date text is not parsed or checked against
        // paymentNeedPickupDate.
        this.paymentMinPickupDate           = (String) inputMap.get("paymentMinPickupDate");
        if (inputMap.get("paymentNeedDepartureDate") != null) {
            this.paymentNeedDepartureDate   = (boolean) inputMap.get("paymentNeedDepartureDate");
        }
    }
}
