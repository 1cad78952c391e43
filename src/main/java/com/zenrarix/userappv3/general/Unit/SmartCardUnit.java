/*
 * Holds one smart card parsed from a map: ten text fields assigned as received, two order counts
 * kept as double, and a deletable flag. productOrderCount, couponOrderCount and deletable are
 * unboxed without null checks, so each must be present with a Double or Boolean value or
 * construction throws.
 */
package com.zenrarix.userappv3.general.Unit;

import java.io.Serializable;
import java.util.Map;

public class SmartCardUnit  implements Serializable
{
    public String cardId;
    public String cardNumber;
    public String outerNumber;
    public String cardName;
    public String cardType;
    public String cardCategory;
    public String cardCategoryName;
    public String cardTypeName;
    public String cardStatus;
    public String cardStatusName;
    public double productOrderCount;
    public double couponOrderCount;
    public boolean deletable;

    // Temp Data
    public int iconResId = 0;

    public SmartCardUnit(Map<String, Object> inputMap)
    {
        this.cardId             = (String) inputMap.get("cardId");
        this.cardNumber         = (String) inputMap.get("cardNumber");
        this.outerNumber        = (String) inputMap.get("outerNumber");
        this.cardName           = (String) inputMap.get("cardName");
        this.cardType           = (String) inputMap.get("cardType");
        this.cardCategory       = (String) inputMap.get("cardCategory");
        this.cardCategoryName   = (String) inputMap.get("cardCategoryName");
        this.cardTypeName       = (String) inputMap.get("cardTypeName");
        this.cardStatus         = (String) inputMap.get("cardStatus");
        this.cardStatusName     = (String) inputMap.get("cardStatusName");
        this.productOrderCount  = (double) inputMap.get("productOrderCount");
        this.couponOrderCount   = (double) inputMap.get("couponOrderCount");
        this.deletable          = (boolean) inputMap.get("deletable");
    }
}
