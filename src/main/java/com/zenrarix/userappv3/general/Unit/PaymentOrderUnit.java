/*
 * Parses a payment order map into one object covering amounts, dates, statuses, contact and order
 * users, delivery, invoice, flight and package-tour details. Nested maps become AccountUnit,
 * PromoUnit, DeliverySettingItemUnit, PackageTourOrderUnit and LionGroupFlightUnit instances
 * through their own map constructors. Several fields are filled from keys with other names, so a
 * field name is not always its JSON key. The class is Serializable and has an empty constructor
 * for building an order by hand.
 */
package com.zenrarix.userappv3.general.Unit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PaymentOrderUnit implements Serializable {

    public String paymentId, paymentNo, paymentName, paymentRedeemCode, dateCreated, paymentConfirmDate;
    public String paymentDueDate, paymentDepartureDate, paymentReturnDate, lastRefundAppliedDate, refundDate, paymentStatus;
    public String paymentStatusName, shippingStatus, shippingStatusName, paymentProviderName, paymentPaidDate;
    public String link, paymentCategoryDisplay, remark, receiveUser, groupId;
    public String receivePhone, receiveAddress, invoiceType, invoiceDeviceType, invoiceTitle, invoiceVatNumber, invoiceDonateValue;
    public String invoiceDeviceCode, invoiceNumber, invoiceRemark, invoiceAddress, invoiceIssueDate;
    public String paymentPickupDate, paymentPayType, paymentPayTypeName, bankCode, virtualAccount;
    /**
     * extraFee starts at 0 and keeps that value when the map has no extraFee key.
     */
    public int paymentVersion, totalPrice, promoDiscount, extraFee = 0, quantity;
    public boolean paymentNeedDepartureDate, paymentNeedPickupDate, repayable, cancellable, refundable, needInvoice;
    public AccountUnit contactUserUnit, orderUserUnit;
    public PromoUnit promoCodeOrder;
    public ArrayList<PackageTourOrderUnit> packageTourOrderUnitArrayList;
    public DeliverySettingItemUnit deliverySettingItemUnit;
    public ArrayList<LionGroupFlightUnit> lionGroupFlightUnitList;

    public PaymentOrderUnit() {
    }

    /**
     * Unguarded (String) reads give null for absent keys, while guarded numeric and boolean fields
     * keep 0 or false.
     */
    public PaymentOrderUnit(Map<String, Object> dic) {

        //純String
        paymentId = (String) dic.get("paymentId");
        paymentNo = (String) dic.get("paymentNo");
        paymentName = (String) dic.get("paymentName");

        //判斷是否無誤再導入
        if (dic.get("paymentVersion") != null) paymentVersion = ((Double) dic.get("paymentVersion")).intValue();
        if (dic.get("totalPrice") != null) totalPrice = ((Double) dic.get("totalPrice")).intValue();
        // The discount key feeds promoDiscount, while the promo details come separately from
        // promoCodeOrder.
        if (dic.get("discount") != null) promoDiscount = ((Double) dic.get("discount")).intValue();
        if (dic.get("promoCodeOrder") != null) promoCodeOrder = new PromoUnit((Map<String, Object>) dic.get("promoCodeOrder"));
        if (dic.get("quantity") != null) quantity = ((Double) dic.get("quantity")).intValue();

        //純String
        paymentRedeemCode = (String) dic.get("paymentRedeemCode");
        // dateCreated is filled from lastUpdated, not from a dateCreated key.
        dateCreated = (String) dic.get("lastUpdated");
        paymentConfirmDate = (String) dic.get("paymentConfirmDate");
        paymentDueDate = (String) dic.get("paymentDueDate");
        paymentDepartureDate = (String) dic.get("paymentDepartureDate");
        if (dic.get("paymentReturnDate") != null) paymentReturnDate = (String) dic.get("paymentReturnDate");
        lastRefundAppliedDate = (String) dic.get("lastRefundAppliedDate");
        refundDate = (String) dic.get("refundDate");
        paymentStatus = (String) dic.get("paymentStatus");
        paymentStatusName = (String) dic.get("paymentStatusName");
        shippingStatus = (String) dic.get("shippingStatus");
        shippingStatusName = (String) dic.get("shippingStatusName");

        //聯絡人
        if (dic.get("contactUserInfo") != null) contactUserUnit = new AccountUnit((HashMap<String, Object>) dic.get("contactUserInfo"));

        //訂購者
        if (dic.get("orderUser") != null) orderUserUnit = new AccountUnit((HashMap<String, Object>) dic.get("orderUser"));
        // Only agentName inside agent is kept; an agent map without it leaves paymentProviderName
        // null.
        if (dic.get("agent") != null) paymentProviderName = (String) ((HashMap<String, Object>) dic.get("agent")).get("agentName");
        paymentPaidDate = (String) dic.get("paymentPaidDate");

        //是否可以重新付款
        if (dic.get("repayable")!= null) repayable = (Boolean) dic.get("repayable");
        //是否可以取消
        if (dic.get("cancellable")!= null) cancellable = (Boolean) dic.get("cancellable");
        //是否可以申請退款
        if (dic.get("refundable")!= null) refundable = (Boolean) dic.get("refundable");

        //純String
        link = (String) dic.get("link");

        //packageTourOrderList
        if (dic.get("packageTourOrderList") !=  null){
            //獲得array
            ArrayList<Map<String,Object>> packageTourArrayList = (ArrayList) dic.get("packageTourOrderList");

            //create
            packageTourOrderUnitArrayList = new ArrayList<>();
            //run it
            for (int i = 0; i < packageTourArrayList.size(); i++) {
                // Unlike PackageTourOrderUnit's product list, an empty packageTourOrderList still
                // yields an empty, non-null list here.
                Map<String, Object> item = packageTourArrayList.get(i);
                packageTourOrderUnitArrayList.add(new PackageTourOrderUnit(item));
            }
        }

        //純String
        paymentCategoryDisplay = (String) dic.get("paymentCategoryDisplay");

        //有時候他給我空字串 純屬過路的 我給他跳
        if (dic.get("deliverySetting") != null && !dic.get("deliverySetting").getClass().toString().contains("String")){
            //create
            if (dic.get("deliverySetting") != null) deliverySettingItemUnit = new DeliverySettingItemUnit((Map<String, Object>) dic.get("deliverySetting"));
        }

        remark = (String) dic.get("remark");

        //收件者
        receiveUser = (String) dic.get("receiveUser");
        receivePhone = (String) dic.get("receivePhone");
        receiveAddress = (String) dic.get("receiveAddress");

        //invoice
        if (dic.get("needInvoice") != null) needInvoice = (Boolean) dic.get("needInvoice");
        invoiceType = (String) dic.get("invoiceType");
        invoiceDeviceType = (String) dic.get("invoiceDeviceType");
        invoiceTitle = (String) dic.get("invoiceTitle");
        invoiceVatNumber = (String) dic.get("invoiceVatNumber");
        invoiceDonateValue = (String) dic.get("invoiceDonateValue");

        invoiceDeviceCode = (String) dic.get("invoiceDeviceCode");

        //invoiceNumber
        invoiceNumber = (String) dic.get("invoiceNumber");
        // invoiceRemark is read from transferNote and invoiceAddress from invoiceContactAddress,
        // so these fields do not share their keys' names.
        invoiceRemark = (String) dic.get("transferNote");
        invoiceAddress = (String) dic.get("invoiceContactAddress");

        if (dic.get("invoiceIssueDate") != null) invoiceIssueDate = (String) dic.get("invoiceIssueDate");
        if (dic.get("paymentNeedDepartureDate") != null) paymentNeedDepartureDate = (Boolean) dic.get("paymentNeedDepartureDate");
        if (dic.get("paymentNeedPickupDate") != null) paymentNeedPickupDate = (Boolean) dic.get("paymentNeedPickupDate");
        paymentPickupDate = (String) dic.get("paymentPickupDate");
        paymentPayType = (String) dic.get("paymentPayType");
        paymentPayTypeName = (String) dic.get("paymentPayTypeName");
        bankCode = (String) dic.get("bankCode");
        virtualAccount = (String) dic.get("virtualAccount");
        // Rounds to nearest instead of truncating like the other amounts: 12.5 becomes 13 and 12.4
        // becomes 12.
        if (dic.get("extraFee") != null) extraFee = (int)(Math.round((Double)dic.get("extraFee")));
        if (dic.get("groupId") != null) groupId = (String) dic.get("groupId");

        //FlightInfo
        if (dic.get("flightInfo") != null){
            // Same nested flightInfo.flightList path as in LionGroupProductUnit; a flightInfo
            // without flightList leaves the list null.
            Map<String, Object> flightInfoMap = (Map<String, Object>) dic.get("flightInfo");
            if (flightInfoMap.get("flightList") != null){
                ArrayList<Map<String, Object>> list = (ArrayList<Map<String, Object>>) flightInfoMap.get("flightList");
                lionGroupFlightUnitList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    Map<String, Object> item = list.get(i);
                    lionGroupFlightUnitList.add(new LionGroupFlightUnit(item));
                }
            }
        }

    }
}
