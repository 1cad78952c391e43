/*
 * Formats an integer price with grouping commas.
 */
package com.zenrarix.userappv3.general.Utility;

import java.util.Locale;

/**
 * Prices with thousands separators, e.g. 12345 gives "12,345".
 */
public class PriceFormatUtility {

    public static String getPriceThousandAddDot(int price) {
        // Locale.US keeps the separator a comma on any device; -1234 gives "-1,234".
        return String.format(Locale.US, "%,d", price);
    }
}
