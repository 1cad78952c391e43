/*
 * Parses one payment setting from a map into its id, names, pay types, description and four
 * numeric values.
 */
package com.zenrarix.userappv3.general.Unit;

import java.io.Serializable;
import java.util.Map;

public class PaymentSettingUnit implements Serializable {

    public String paymentSettingId, paymentSettingPayType, displayName, payType, description;
    public Double extraRate;
    public int extraFee = 0, minimum = -1, maximum = -1;

    public PaymentSettingUnit(Map<String, Object> dic) {
        paymentSettingId = (String) dic.get("paymentSettingId");
        paymentSettingPayType = (String) dic.get("paymentSettingPayType");
        displayName = (String) dic.get("displayName");
        payType = (String) dic.get("payType");
        description = (String) dic.get("description");

        // All four numeric keys are read without null checks, so each must be present as a Double
        // or this throws NullPointerException; the 0 and -1 defaults are always overwritten here.
        extraRate = ((Double) dic.get("extraRate")).doubleValue();
        // Math.round gives the nearest int, so 2.5 becomes 3.
        extraFee = (int)(Math.round((Double)dic.get("extraFee")));
        minimum = (int)(Math.round((Double)dic.get("minimum")));
        maximum = (int)(Math.round((Double)dic.get("maximum")));
    }
}
