/*
 * Converts between Date objects and the app's date strings, and reads calendar fields from a Date.
 * Every field reader builds a fresh Calendar through getCalendar, in the device's default time
 * zone, so the Date passed in is never changed. Parsing and formatting create a new
 * SimpleDateFormat fixed to Locale.US on each call. This keeps digits and month text independent
 * of the device language, and no formatter is shared between threads.
 */
package com.zenrarix.userappv3.general.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Weekdays come in two numberings: getDayOfWeek is java.util.Calendar's (1 = Sunday),
 * getWeekdayIndex and getDayOfWeekString use 1 = Monday ... 7 = Sunday.
 */
public class CalendarUnit {

    /**
     * Parses the text with the pattern; null or unparseable text gives 1970/01/01, never null.
     */
    public static Date getSpecificDateFromString(String dateString, String pattern) {
        if (dateString != null) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(dateString);
            } catch (ParseException e) {
                LogUtility.ed(e, "getSpecificDateFromString " + dateString + " / " + pattern);
            }
        }
        // Only null input or a ParseException reaches here, and the epoch Date spares callers a
        // null check.
        return new Date(0);
    }

    /**
     * The date as the server writes it, yyyyMMddHHmmss.
     */
    public static String getSpecificDateStringFromDate(Date date) {
        return getDateStringByFormat(date, "yyyyMMddHHmmss");
    }

    public static String getDateStringByFormat(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * Reformats a stored date (yyyyMMdd[HHmmss], yyyy/MM/dd or yyyy-MM-dd); other text is returned
     * as given.
     */
    public static String getDateStringByFormat(String dateString, String pattern) {
        // Slashes and hyphens are removed first, so yyyy/MM/dd and yyyy-MM-dd both reduce to eight
        // leading digits, like the server's own form.
        String digits = dateString.replaceAll("[/-]", "");
        if (digits.length() < 8 || !digits.substring(0, 8).matches("\\d{8}")) {
            return dateString;
        }
        // Only the first eight digits are parsed, so any time part is dropped and the result is
        // formatted from midnight of that day.
        return getDateStringByFormat(getSpecificDateFromString(digits.substring(0, 8), "yyyyMMdd"), pattern);
    }

    /**
     * yyyyMM01 of the date's month.
     */
    public static String getFirstDayOfMonthByDate(Date date) {
        return getDateStringByFormat(date, "yyyyMM") + "01";
    }

    public static int getYear(Date date) {
        return getCalendar(date).get(Calendar.YEAR);
    }

    /**
     * 1 = January ... 12 = December.
     */
    public static int getMonth(Date date) {
        // Calendar.MONTH counts from 0, hence the +1.
        return getCalendar(date).get(Calendar.MONTH) + 1;
    }

    public static int getDay(Date date) {
        return getCalendar(date).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Calendar.DAY_OF_WEEK: 1 = Sunday ... 7 = Saturday.
     */
    public static int getDayOfWeek(Date date) {
        return getCalendar(date).get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 1 = Monday ... 7 = Sunday.
     */
    public static int getWeekdayIndex(Date date) {
        int index = getDayOfWeek(date);
        // Shifts Calendar's Sunday-first numbering: Sunday 1 becomes 7, Monday 2 becomes 1 and
        // Saturday 7 becomes 6.
        return index == 1 ? 7 : index - 1;
    }

    /**
     * Short weekday name of a Monday-first index, e.g. 5 gives the short name of Friday.
     */
    public static String getDayOfWeekString(int weekdayIndex) {
        return getDayOfWeekString(weekdayIndex, true);
    }

    static String getDayOfWeekString(int weekdayIndex, boolean isShort) {
        LanguageService languageService = LanguageService.shareInstance();
        switch (weekdayIndex) {
            case 1:
                return languageService.getMonday(isShort);
            case 2:
                return languageService.getTuesday(isShort);
            case 3:
                return languageService.getWednesday(isShort);
            case 4:
                return languageService.getThursday(isShort);
            case 5:
                return languageService.getFriday(isShort);
            case 6:
                return languageService.getSaturday(isShort);
            // Any index other than 1 to 6, including 0 or 8, gives Sunday.
            default:
                return languageService.getSunday(isShort);
        }
    }

    /**
     * Calendar.DAY_OF_WEEK (1 = Sunday) of the first day of the date's month.
     */
    public static int getFirstDayOfWeekOnMonthByDate(Date date) {
        Calendar calendar = getCalendar(date);
        // Only this local Calendar moves to day 1, so the caller's Date keeps its own day.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static int getDayCountOfMonthByDate(Date date) {
        // getActualMaximum follows the real month length: 28 or 29 for February depending on the
        // year, otherwise 30 or 31.
        return getCalendar(date).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static Calendar getCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
