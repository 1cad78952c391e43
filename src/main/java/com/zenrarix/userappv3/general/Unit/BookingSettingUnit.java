/*
 * Parses the top level of the booking settings from a map: group and user-data flags, date bounds
 * as strings, and the list of bookable dates. Each field is copied only when its value is
 * non-null, so missing flags stay false and missing strings stay null. "reservation" entries
 * become BookingSettingDateUnit objects, which in turn build their BookingSettingDateDataUnit
 * slots, so one constructor call parses the whole tree.
 */
package com.zenrarix.userappv3.general.Unit;

import java.util.ArrayList;
import java.util.Map;

public class BookingSettingUnit {

    public boolean miniGroup;
    public boolean requireUserData;
    public String nearestBookingDate;
    public String latestBookingSetting;
    public String visibleStartDate;
    public String visibleEndDate;

    public ArrayList<BookingSettingDateUnit> bookingSettingDateUnitArrayList;

    public BookingSettingUnit(Map<String, Object> bookingSettingMap) {
        if (bookingSettingMap.get("miniGroup") != null) {
            // The primitive cast needs a Boolean value; the null check keeps an absent key at
            // false.
            this.miniGroup = (boolean) bookingSettingMap.get("miniGroup");
        }

        if (bookingSettingMap.get("requireUserData") != null) {
            this.requireUserData = (boolean) bookingSettingMap.get("requireUserData");
        }

        if (bookingSettingMap.get("nearestBookingDate") != null) {
            this.nearestBookingDate = (String) bookingSettingMap.get("nearestBookingDate");
        }

        if (bookingSettingMap.get("latestBookingSetting") != null) {
            this.latestBookingSetting = (String) bookingSettingMap.get("latestBookingSetting");
        }
        if (bookingSettingMap.get("visibleStartDate") != null) {
            this.visibleStartDate = (String) bookingSettingMap.get("visibleStartDate");
        }
        if (bookingSettingMap.get("visibleEndDate") != null) {
            this.visibleEndDate = (String) bookingSettingMap.get("visibleEndDate");
        }

        if (bookingSettingMap.get("reservation") != null) {

            // Created only when "reservation" is present, so the list is null without it and empty
            // for an empty list.
            this.bookingSettingDateUnitArrayList = new ArrayList<>();

            ArrayList<Object> bookingSettingDateUnitListArray = (ArrayList<Object>) bookingSettingMap.get("reservation");
            for (int index = 0; index < bookingSettingDateUnitListArray.size(); index++) {
                bookingSettingDateUnitArrayList.add(new BookingSettingDateUnit((Map<String, Object>) bookingSettingDateUnitListArray.get(index)));
            }
        }
    }
}
