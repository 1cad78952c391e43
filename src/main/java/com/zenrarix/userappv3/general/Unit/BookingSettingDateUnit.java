/*
 * Describes one date in a booking calendar, with its displayed quantity, status, colour and the
 * slots available on it. Each map in "bookingSettingData" becomes a BookingSettingDateDataUnit, in
 * order. The empty constructor leaves all fields unset.
 */
package com.zenrarix.userappv3.general.Unit;

import java.util.ArrayList;
import java.util.Map;

public class BookingSettingDateUnit {

    public String bookingDate;
    public int displayQuantity;
    public boolean miniGroupConfirm;
    public String status;
    public String displayStatus;
    public String displayColor;

    /*
    bookingSettingData
     */
    public ArrayList<BookingSettingDateDataUnit> bookingSettingDateDataUnitArrayList;


    public BookingSettingDateUnit() {
    }

    public BookingSettingDateUnit(Map<String, Object> bookingSettingDateUnitMap) {
        this.bookingDate = (String) bookingSettingDateUnitMap.get("bookingDate");
        if (bookingSettingDateUnitMap.get("displayQuantity") != null) {
            // Truncated from a Double; for example, 12.0 gives 12, and a missing value keeps 0.
            this.displayQuantity = ((Double) bookingSettingDateUnitMap.get("displayQuantity")).intValue();
        }
        if (bookingSettingDateUnitMap.get("miniGroupConfirm") != null) {
            this.miniGroupConfirm = (Boolean) bookingSettingDateUnitMap.get("miniGroupConfirm");
        }
        // status is read from the "spec" key, not from a "status" key.
        this.status = (String) bookingSettingDateUnitMap.get("spec");
        this.displayStatus = (String) bookingSettingDateUnitMap.get("displayStatus");
        this.displayColor = (String) bookingSettingDateUnitMap.get("displayColor");

        if (bookingSettingDateUnitMap.get("bookingSettingData") != null) {

            // Created only when the key exists, so the list is null without it and empty for an
            // empty list.
            this.bookingSettingDateDataUnitArrayList = new ArrayList<>();
            ArrayList<Object> bookingSettingDateDataUnitListArray = (ArrayList<Object>) bookingSettingDateUnitMap.get("bookingSettingData");
            for (int index = 0; index < bookingSettingDateDataUnitListArray.size(); index++) {
                bookingSettingDateDataUnitArrayList.add(new BookingSettingDateDataUnit((Map<String, Object>) bookingSettingDateDataUnitListArray.get(index)));
            }

        }

    }

}
