/*
 * Builds a serializable booking order summary from an order map, flattening nested values into
 * plain fields. Photo URLs come from "mainPhoto", the store name from the branch or the store, the
 * touristName field from the first tourist's brief, and the session details from "bookingSetting".
 * The numeric quantity arrives as a Double and is truncated to int. Session start, end and
 * specific time become empty strings when bookingSetting exists but lacks them, and stay null when
 * bookingSetting is absent.
 */
package com.zenrarix.userappv3.general.Unit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class BookingOrderUnit implements Serializable {

    public String bookingOrderId;
    public String bookingOrderNo;
    public String cdnSrc;
    public String src;
    public String productType;
    public String bookingDate;
    public int bookingQuantity;
    public String paymentNo;
    public String displayName;
    public String statusCode;
    public String status;
    public String bookingSpecName;
    public String bookingSessionDisplayName;
    public String bookingSessionStartTime;
    public String bookingSessionEndTime;
    public String bookingSessionSpecificTime;
    public String storeName;
    public String touristName;

    public BookingOrderUnit(Map<String, Object> bookingOrderDataMap) {
        this.bookingOrderId = (String) bookingOrderDataMap.get("bookingOrderId");
        this.bookingOrderNo = (String) bookingOrderDataMap.get("bookingOrderNo");
        this.bookingDate = (String) bookingOrderDataMap.get("bookingDate");
        this.productType = (String) bookingOrderDataMap.get("productType");

        if (bookingOrderDataMap.get("bookingQuantity") != null) {
            // The cast needs a Double; for example, 2.0 gives 2, and a missing value leaves 0.
            this.bookingQuantity = ((Double) bookingOrderDataMap.get("bookingQuantity")).intValue();
        }

        this.paymentNo = (String) bookingOrderDataMap.get("paymentNo");
        this.displayName = (String) bookingOrderDataMap.get("displayName");
        this.statusCode = (String) bookingOrderDataMap.get("statusCode");
        this.status = (String) bookingOrderDataMap.get("status");

        if (bookingOrderDataMap.get("mainPhoto") != null) {
            Map<String, Object> mainPhoto = (Map<String, Object>) bookingOrderDataMap.get("mainPhoto");
            this.src = (String) mainPhoto.get("src");
            this.cdnSrc = (String) mainPhoto.get("cdnSrc");
        }

        // The branch's storeName is used only when storeBranch is a non-empty map. Otherwise the
        // order must carry a "store" map, and its storeName is taken instead.
        if (bookingOrderDataMap.get("storeBranch") != null
                && ((Map<String, Object>) bookingOrderDataMap.get("storeBranch")).size() > 0) {
            this.storeName = (String) ((Map<String, Object>) bookingOrderDataMap.get("storeBranch")).get("storeName");
        }
        else {
            this.storeName = (String) ((Map<String, Object>) bookingOrderDataMap.get("store")).get("storeName");
        }

        if (bookingOrderDataMap.containsKey("touristInformationList")) {
            ArrayList tmpArrayList = (ArrayList) bookingOrderDataMap.get("touristInformationList");
            // Only the first entry's "brief" is kept; an empty list leaves touristName null.
            if (tmpArrayList.size() > 0) {
                Map<String, Object> touristInfoMap = (Map<String, Object>) tmpArrayList.get(0);
                this.touristName = (String) touristInfoMap.get("brief");
            }
        }

        if (bookingOrderDataMap.containsKey("bookingSetting")) {
            Map<String, Object> bookingSettingMap = (Map<String, Object>) bookingOrderDataMap.get("bookingSetting");
            this.bookingSpecName = (String) bookingSettingMap.get("bookingSpecName");
            // Joined from the values as read, before the checks below; for example, "10:00" and
            // "12:00" give "10:00~12:00".
            this.bookingSessionDisplayName = (String) bookingSettingMap.get("bookingSessionStartTime") + "~" + (String) bookingSettingMap.get("bookingSessionEndTime");

            // An empty string rather than null here, so code reading these fields gets "" whenever
            // bookingSetting was present.
            if (bookingSettingMap.get("bookingSessionStartTime") != null) {
                this.bookingSessionStartTime = (String) bookingSettingMap.get("bookingSessionStartTime");
            } else {
                this.bookingSessionStartTime = "";
            }

            if (bookingSettingMap.get("bookingSessionEndTime") != null) {
                this.bookingSessionEndTime = (String) bookingSettingMap.get("bookingSessionEndTime");
            } else {
                this.bookingSessionEndTime = "";
            }

            if (bookingSettingMap.get("bookingSessionSpecificTime") != null) {
                this.bookingSessionSpecificTime = (String) bookingSettingMap.get("bookingSessionSpecificTime");
            } else {
                this.bookingSessionSpecificTime = "";
            }

        }
    }
}
