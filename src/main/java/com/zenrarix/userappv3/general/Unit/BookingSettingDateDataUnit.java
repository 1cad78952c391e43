/*
 * Describes one bookable slot on a date: identifiers, store and branch, status and colour, session
 * times, quantities, the user fields it requires, and its product specs. The constructor copies
 * values from a map, truncating Double numbers to int; absent numbers stay 0 and absent flags stay
 * false. It then settles bookingSessionDisplayName, preferring a specific time, then a range built
 * from start and end, and otherwise the value the map supplied. Specs from "porductSpecList"
 * become SpecUnit objects in list order.
 */
package com.zenrarix.userappv3.general.Unit;

import java.util.ArrayList;
import java.util.Map;

public class BookingSettingDateDataUnit {

    public String storeId;
    public String storeName;
    public String storeBranchId;
    public String storeBranchName;

    public String bookingSettingId;
    public String bookingSpecId;
    public String status;
    public String statusName;
    public String mTitle;
    public String displayColor;
    public String bookingDate;
    public String bookingSpecName;
    public String bookingSessionStartTime;
    public String bookingSessionEndTime;
    public String bookingSessionName;
    public String bookingSessionDisplayName;
    public int bookingSessionDuration;
    public String bookingSessionId;
    public String bookingSessionSpecificTime;
    public boolean miniGroupConfirm;
    public int availableQuantity;
    public int remainQuantity;
    public int remainWaitingQuantity;

    public ArrayList<Map<String, Object>> requireUserField;
    public ArrayList<SpecUnit> specUnitArrayList;


    public BookingSettingDateDataUnit(Map<String, Object> bookingSettingDateDataUnitMap) {
        this.bookingSettingId = (String) bookingSettingDateDataUnitMap.get("bookingSettingId");
        this.bookingSpecId = (String) bookingSettingDateDataUnitMap.get("bookingSpecId");
        this.bookingSessionId = (String) bookingSettingDateDataUnitMap.get("bookingSessionId");
        if (bookingSettingDateDataUnitMap.get("miniGroupConfirm") != null) {
            this.miniGroupConfirm = (Boolean) bookingSettingDateDataUnitMap.get("miniGroupConfirm");
        }
        if (bookingSettingDateDataUnitMap.get("availableQuantity") != null) {
            // Numeric values must be Double; for example, 5.0 becomes 5. The same rule holds for
            // remainQuantity, remainWaitingQuantity and bookingSessionDuration.
            this.availableQuantity = ((Double) bookingSettingDateDataUnitMap.get("availableQuantity")).intValue();
        }
        if (bookingSettingDateDataUnitMap.get("remainQuantity") != null) {
            this.remainQuantity = ((Double) bookingSettingDateDataUnitMap.get("remainQuantity")).intValue();
        }
        if (bookingSettingDateDataUnitMap.get("remainWaitingQuantity") != null) {
            this.remainWaitingQuantity = ((Double) bookingSettingDateDataUnitMap.get("remainWaitingQuantity")).intValue();
        }
        this.status = (String) bookingSettingDateDataUnitMap.get("status");
        this.statusName = (String) bookingSettingDateDataUnitMap.get("statusName");
        this.mTitle = (String) bookingSettingDateDataUnitMap.get("title");
        this.displayColor = (String) bookingSettingDateDataUnitMap.get("displayColor");
        this.bookingDate = (String) bookingSettingDateDataUnitMap.get("bookingDate");
        this.bookingSpecName = (String) bookingSettingDateDataUnitMap.get("bookingSpecName");
        this.bookingSessionStartTime = (String) bookingSettingDateDataUnitMap.get("bookingSessionStartTime");
        this.bookingSessionEndTime = (String) bookingSettingDateDataUnitMap.get("bookingSessionEndTime");
        this.bookingSessionName = (String) bookingSettingDateDataUnitMap.get("bookingSessionName");
        // This supplied display name is kept only when neither rule below applies, for example
        // with no specific time and an empty end time.
        this.bookingSessionDisplayName = (String) bookingSettingDateDataUnitMap.get("bookingSessionDisplayName");
        if (bookingSettingDateDataUnitMap.get("bookingSessionDuration") != null) {
            this.bookingSessionDuration = ((Double) bookingSettingDateDataUnitMap.get("bookingSessionDuration")).intValue();
        }
        if (bookingSettingDateDataUnitMap.get("bookingSessionSpecificTime") != null) {
            // A specific time takes priority; for example, "14:30" becomes the display name even
            // when start and end are also set.
            this.bookingSessionSpecificTime = (String) bookingSettingDateDataUnitMap.get("bookingSessionSpecificTime");
            this.bookingSessionDisplayName = this.bookingSessionSpecificTime ;
        } else {
            // Both times must be non-empty. Start "09:00" with end "09:00" gives "09:00", and
            // start "09:00" with end "11:00" gives "09:00~11:00".
            if (this.bookingSessionStartTime != null && this.bookingSessionStartTime.length() > 0 && this.bookingSessionEndTime != null && this.bookingSessionEndTime.length() > 0) {
                if (this.bookingSessionStartTime.equals(this.bookingSessionEndTime)) {
                    this.bookingSessionDisplayName = this.bookingSessionStartTime;
                } else {
                    this.bookingSessionDisplayName = this.bookingSessionStartTime + "~" + this.bookingSessionEndTime;
                }
            }
        }
        this.storeId = (String) bookingSettingDateDataUnitMap.get("storeId");
        this.storeName = (String) bookingSettingDateDataUnitMap.get("storeName");
        this.storeBranchId = (String) bookingSettingDateDataUnitMap.get("storeBranchId");
        this.storeBranchName = (String) bookingSettingDateDataUnitMap.get("storeBranchName");
        // Kept as a raw list of maps, without conversion to a typed unit.
        this.requireUserField = (ArrayList) bookingSettingDateDataUnitMap.get("requireUserField");

        if (bookingSettingDateDataUnitMap.get("porductSpecList") != null) {
            // specUnitArrayList is null without the key and empty for an empty list.
            this.specUnitArrayList = new ArrayList<>();
            ArrayList<Object> specUnitListArray = (ArrayList<Object>) bookingSettingDateDataUnitMap.get("porductSpecList");
            for (int index = 0; index < specUnitListArray.size(); index++) {
                specUnitArrayList.add(new SpecUnit((Map<String, Object>) specUnitListArray.get(index)));
            }
        }
    }
}
