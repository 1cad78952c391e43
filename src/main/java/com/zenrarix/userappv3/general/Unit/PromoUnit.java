/*
 * Holds one promo code order parsed from a key/value map, such as its dates, discount type and
 * value, limit, status and scope. Unlike the nullable Boolean hasDiscountLimitation, promoValue
 * and discountLimitation are unboxed into primitive doubles. Both keys must therefore be present
 * with Double values, or the constructor throws.
 */
package com.zenrarix.userappv3.general.Unit;

import java.io.Serializable;
import java.util.Map;

@SuppressWarnings("serial")
public class PromoUnit implements Serializable{

    public String promoCodeOrderId;
    public String promoCodeName;
    public String effectiveDate;
    public String expireDate;
    public String description;
    public String type;
    /**
     * Read from "promoValue". The value must be a non-null Double, because casting it to primitive
     * double unboxes it.
     */
    public double promoValue;
    /**
     * Boxed, so it stays null when the key is missing, unlike the primitive fields.
     */
    public Boolean hasDiscountLimitation;
    public double discountLimitation;
    public String targetInterface;
    public String discountString;
    public String status;
    public String statusName;
    public String scope;
    public String bannerId;

    public PromoUnit(){

    }
    public PromoUnit(Map<String, Object> map){
        promoCodeOrderId = (String)map.get("promoCodeOrderId");
        promoCodeName = (String)map.get("promoCodeName");
        effectiveDate = (String)map.get("effectiveDate");
        // The value for this field comes from the map key "expiredDate", not "expireDate".
        expireDate = (String)map.get("expiredDate");
        description = (String)map.get("description");
        type = (String)map.get("type");
        promoValue = (double)map.get("promoValue");
        hasDiscountLimitation = (Boolean)map.get("hasDiscountLimitation");
        // As with promoValue, a missing or null "discountLimitation" throws NullPointerException
        // during unboxing.
        discountLimitation = (double)map.get("discountLimitation");
        targetInterface = (String)map.get("targetInterface");
        discountString = (String)map.get("discountString");
        status = (String)map.get("status");
        statusName = (String)map.get("statusName");
        scope = (String)map.get("scope");
        bannerId = (String)map.get("bannerId");
    }
}
