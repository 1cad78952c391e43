/*
 * Turns a store's per-weekday open-time map into display text, for one day or for the whole week.
 * getOpenTime walks keys 1 to 7 and writes one line per day, using CalendarUnit's long weekday
 * names and getOpenTimeByDayOfWeek for each day's text.
 */
package com.zenrarix.userappv3.general.Utility;

import java.util.Map;

/**
 * Store open times, read from the JSON object of storeOpenTime: one key per weekday, "1" = Monday
 * ... "7" = Sunday, each holding that day's text, e.g. {"1":"09:00-17:00", ..., "7":"休"}.
 */
public class DataTransferUtility {

    /**
     * The whole week, one line per day: "<weekday> <hours>".
     */
    public static String getOpenTime(Map<String, Object> openTimeObject) {
        if (openTimeObject == null) {
            return "-";
        }
        StringBuilder openTime = new StringBuilder();
        for (int day = 1; day <= 7; day++) {
            if (day > 1) {
                // The newline goes before every day except the first, so the text has no trailing
                // newline.
                openTime.append("\n");
            }
            openTime.append(CalendarUnit.getDayOfWeekString(day, false)).append(" ").append(getOpenTimeByDayOfWeek(openTimeObject, day));
        }
        return openTime.toString();
    }

    /**
     * The hours of one day, 1 = Monday ... 7 = Sunday; "-" when unknown.
     */
    public static String getOpenTimeByDayOfWeek(Map<String, Object> openTimeObject, int dayOfWeek) {
        // A missing day affects only its own line, which shows "-".
        if (openTimeObject == null || openTimeObject.get(String.valueOf(dayOfWeek)) == null) {
            return "-";
        }
        return openTimeObject.get(String.valueOf(dayOfWeek)).toString();
    }
}
