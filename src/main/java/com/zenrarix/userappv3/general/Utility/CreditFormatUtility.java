/*
 * Picks a card brand image from a card number's leading digits after spaces and hyphens are
 * dropped; a null or unmatched number gets the generic card image.
 */
package com.zenrarix.userappv3.general.Utility;

import com.zenrarix.userappv3.general.R;

/**
 * Card brand by the number's first digits (masked numbers keep them), e.g. 4... is Visa.
 */
public class CreditFormatUtility {

    public static int getTypeImageResource(String cardNumber) {
        String number = cardNumber == null ? "" : cardNumber.replaceAll("[\\s-]", "");
        if (number.matches("4.*")) {
            return R.drawable.card_visa;
        } else if (number.matches("(5[1-5]|222[1-9]|22[3-9]\\d|2[3-6]\\d\\d|27[01]\\d|2720).*")) {
            return R.drawable.card_master;
        } else if (number.matches("3[47].*")) {
            return R.drawable.card_amex;
        } else if (number.matches("35.*")) {
            return R.drawable.card_jcb;
        } else if (number.matches("62.*")) {
            return R.drawable.card_unionpay;
        }
        return R.drawable.global_creditcard;
    }
}
