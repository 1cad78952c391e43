/*
 * Validates user-typed e-mail addresses, e-invoice barcodes, Taiwan national IDs, passport numbers
 * and names, and Chinese text. Each check is a single pattern match, and the ID check adds a
 * weighted checksum.
 */
package com.zenrarix.userappv3.general.Utility;

import android.util.Patterns;

/**
 * Checks of text the user types; null is never valid.
 */
public class DataCheckUtility {

    /**
     * Letter values of the Taiwan national ID, in order from 10: A=10, B=11 ... W=32, Z=33, I=34, O=35.
     */
    private static final String ID_LETTERS = "ABCDEFGHJKLMNPQRSTUVXYWZIO";

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Taiwan e-invoice mobile barcode: "/" and 7 of 0-9, A-Z, ".", "+", "-".
     */
    public static boolean checkInvoicePhoneCode(String code) {
        return code != null && code.matches("/[0-9A-Z.+\\-]{7}");
    }

    /**
     * Taiwan national ID: a letter, 1 or 2, 8 digits, and a valid check digit (e.g. A123456789).
     */
    public static boolean checkIdNumber(String idNumber) {
        // The text is uppercased for the pattern, so a lowercase first letter is accepted too.
        if (idNumber == null || !idNumber.toUpperCase().matches("[A-Z][12]\\d{8}")) {
            return false;
        }
        int letter = ID_LETTERS.indexOf(idNumber.toUpperCase().charAt(0)) + 10;
        // The letter's two-digit value counts as its tens digit once plus its units digit times 9;
        // for A, which is 10, that gives 1 + 0 = 1.
        int sum = letter / 10 + (letter % 10) * 9;
        for (int i = 1; i < 9; i++) {
            // The eight middle digits get weights 8 down to 1; for A123456789 they add
            // 8+14+18+20+20+18+14+8 = 120.
            sum += (idNumber.charAt(i) - '0') * (9 - i);
        }
        sum += idNumber.charAt(9) - '0';
        // The check digit counts once, so A123456789 gives 1 + 120 + 9 = 130, a multiple of 10,
        // and passes.
        return sum % 10 == 0;
    }

    /**
     * 6 to 9 letters or digits.
     */
    public static boolean isValidPassportNumber(String passportNumber) {
        return passportNumber != null && passportNumber.matches("[A-Za-z0-9]{6,9}");
    }

    /**
     * A name as written in a passport: English letters, with spaces or hyphens between them.
     */
    public static boolean isValidPassportNameText(String name) {
        return name != null && name.matches("[A-Za-z]+([ \\-]+[A-Za-z]+)*");
    }

    /**
     * Chinese characters only.
     */
    public static boolean isValidChinese(String text) {
        return text != null && text.matches("\\p{IsHan}+");
    }
}
