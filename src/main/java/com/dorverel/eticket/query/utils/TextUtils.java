package com.dorverel.eticket.query.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

public class TextUtils {
    /**
     * Returns whether the given CharSequence has no data.
     *
     * @param str the CharSequence to be examined
     * @return {@code true} if str is null, zero length or the text "null"; {@code false} otherwise
     */
    public static boolean hasNoData(CharSequence str) {
        // Treats the literal text "null" as empty in three casings only; "nULL" counts as data.
        return (str == null || str.length() == 0 || str.equals("null")
                || str.equals("NULL") || str.equals("Null"));
    }

    /**
     * Returns whether the given CharSequence is empty.
     *
     * @param str the CharSequence to be examined
     * @return {@code true} if str is null or zero length; {@code false} otherwise
     */
    public static boolean isEmpty(CharSequence str) {
        return android.text.TextUtils.isEmpty(str);
    }

    /**
     * checks given string is email or not
     *
     * @param str input string to be examined
     * @return {@code true} if it is email address; {@code false} otherwise
     */
    public static boolean isEmail(CharSequence str) {
        if (hasNoData(str)) {
            return false;
        } else {
            // Converts any CharSequence to a String before matching.
            return str.toString().matches("^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$");
        }
    }

    /**
     * checks given string includes other characters or not
     *
     * @param str input string to be examined
     * @return {@code true} if it is only letters, digits, dots and hyphens; {@code false} otherwise
     */
    public static boolean isValidAlphabetDigit(CharSequence str) {
        if (hasNoData(str)) {
            return false;
        } else {
            // The * also allows an empty match, but empty input was already rejected above.
            return str.toString().matches("^[a-zA-Z0-9.-]*$");
        }
    }

    /**
     * checks given string is equal with given length or not
     *
     * @param str input string to be examined
     * @return {@code true} if string length and length param are identical; {@code false} otherwise
     */
    public static boolean isValidLength(CharSequence str, int length) {
        if (hasNoData(str) || str.length() != length) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * checks given string is valid integer or not
     *
     * @param str input string to be examined
     * @return {@code true} if it is Integer and in the range; {@code false} otherwise
     */
    public static boolean isValidInteger(CharSequence str, int minValue, int maxValue) {
        if (hasNoData(str)) {
            return false;
        } else {
            try {
                // A leading "+" or "-" is accepted. Values outside the int range fail the parse
                // and return false.
                int value = Integer.parseInt(str.toString());
                return (minValue <= value && maxValue >= value);
            } catch (NumberFormatException | NullPointerException e) {
                return false;
            }
        }
    }

    /**
     * checks given string is valid time or not
     *
     * @param str input string to be examined
     * @return {@code true} if it is valid timeformat; {@code false} otherwise
     */
    public static boolean isValidTime(CharSequence str, String timeformat) {
        if (hasNoData(str)) {
            return false;
        } else {
            try {
                // A bad pattern throws an IllegalArgumentException, which is not caught. The
                // format is strict, and the whole text must be parsed, so "25:99" fails for
                // "HH:mm".
                SimpleDateFormat sdf = new SimpleDateFormat(timeformat);
                sdf.setLenient(false);
                ParsePosition pos = new ParsePosition(0);
                sdf.parse(str.toString(), pos);
                if (pos.getErrorIndex() >= 0 || pos.getIndex() != str.length()) {
                    throw new ParseException(str.toString(), pos.getErrorIndex());
                }
            } catch (ParseException ex) {
                return false;
            }
            return true;
        }
    }

    /**
     * checks given password is valid or not (4 to 10 letters or digits)
     *
     * @param str input string to be examined
     * @return {@code true} if it's available password; {@code false} otherwise
     */
    public static boolean isAvailablePassword(CharSequence str) {
        if (hasNoData(str)) {
            return false;
        } else {
            return str.toString().matches("^[A-Za-z0-9]{4,10}$");
        }
    }

    /**
     * "&amp;" is removed rather than turned into "&", and "&nbsp;" is dropped without putting in a
     * space.
     */
    public static String formHtmlText(String htmlText) {
        if (!hasNoData(htmlText)) {
            return htmlText.replace("&nbsp;", "").replace("&amp;", "")
                    .replace("&lt;", "<").replace("&gt;", ">");
        } else {
            return htmlText;
        }
    }

    public static String formatRichText(CharSequence str, float fontSize) {
        // A null str is written as the text "null". A size of 14 gives "font-size:14.0px".
        return "<span style=\"font-size:" + fontSize + "px\">" + str + "</span>";
    }
}
