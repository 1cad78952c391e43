/*
 * Holds one calendar day's booking data copied from a parsed map. Optional numeric and boolean
 * keys are read only when present, so an absent key leaves 0 or false.
 */
package com.zenrarix.userappv3.general.CalendarPage.Unit;

import java.util.HashMap;

public class BookingDateUnit {
    public String status;
    public int defaultPrice;
    public String date;
    public String displayStatus;
    public String displayColor;

    public int remainQuantity;
    public boolean miniGroupConfirm;
    public boolean canBooking;

    /**
     * Numbers must arrive as Double and are truncated by intValue, so 1999.9 becomes 1999. The
     * boolean casts unbox a Boolean value.
     */
    public BookingDateUnit(HashMap<String, Object> dataMap) {
        status = (String) dataMap.get("status");
        if(dataMap.get("defaultPrice") != null) {
            defaultPrice = ((Double) dataMap.get("defaultPrice")).intValue();
        }
        date = (String) dataMap.get("date");
        displayStatus = (String) dataMap.get("displayStatus");
        displayColor = (String) dataMap.get("displayColor");

        if(dataMap.get("remainQuantity") != null) {
            remainQuantity = ((Double) dataMap.get("remainQuantity")).intValue();
        }

        if(dataMap.get("miniGroupConfirm") != null) {
            miniGroupConfirm = (boolean)dataMap.get("miniGroupConfirm");
        }

        if(dataMap.get("canBooking") != null) {
            canBooking = (boolean)dataMap.get("canBooking");
        }

    }
}
