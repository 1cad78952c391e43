/*
 * Formats server date strings by cutting characters at fixed positions rather than parsing them,
 * so no calendar check is made.
 */
package com.zenrarix.userappv3.general.Utility;

/**
 * Shows server dates (yyyyMMdd or yyyyMMddHHmmss) as yyyy/MM/dd or yyyy/MM/dd HH:mm. Text in any
 * other form (e.g. already yyyy/MM/dd) is returned as given, null as "".
 */
public class DateFormatUtility {

    public static String getDateFormat(String date) {
        if (date == null) {
            return "";
        }
        if (date.length() < 8 || !date.substring(0, 8).matches("\\d{8}")) {
            return date;
        }
        // Characters 0-3 are the year, 4-5 the month and 6-7 the day; anything after them is
        // dropped.
        return date.substring(0, 4) + "/" + date.substring(4, 6) + "/" + date.substring(6, 8);
    }

    public static String getDateAndTimeFormat(String dateTime) {
        // Text with eight to eleven leading digits shows only its date part, and seconds are never
        // shown.
        if (dateTime == null || dateTime.length() < 12 || !dateTime.substring(0, 12).matches("\\d{12}")) {
            return getDateFormat(dateTime);
        }
        return getDateFormat(dateTime) + " " + dateTime.substring(8, 10) + ":" + dateTime.substring(10, 12);
    }
}
