/*
 * Builds a serializable cart entry from a map holding agent details, an agentMainPhoto map and a
 * payment map that contains its own mainPhoto map. The local tempObj is reused for each nested map
 * in turn, so agentMainPhoto, payment and payment.mainPhoto are all required, and each must be a
 * HashMap or a ClassCastException follows.
 */
package com.zenrarix.userappv3.general.Unit;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ShippingCartUnit implements Serializable
{
    public String agentId;
    public String cdnSrc;
    public String agentAddress;
    public String agentPhone;
    public String agentMail;
    public String agentName;

    public String paymentId;
    public String paymentNo;
    public String paymentName;
    public double totalPrice;
    public String paymentCdnSrc;


    public ShippingCartUnit()
    {

    }

    public ShippingCartUnit(Map<String, Object> inputMap)
    {
        this.agentId = (String) inputMap.get("agentId");
        Map tempObj;
        tempObj = (HashMap) inputMap.get("agentMainPhoto");
        this.cdnSrc = (String) tempObj.get("cdnSrc");

        this.agentAddress = (String) inputMap.get("agentAddress");
        this.agentPhone   = (String) inputMap.get("agentPhone");
        this.agentMail    = (String) inputMap.get("agentMail");
        this.agentName    = (String) inputMap.get("agentName");

        tempObj = (HashMap) inputMap.get("payment");

        this.paymentId    = (String) tempObj.get("paymentId");
        this.paymentNo    = (String) tempObj.get("paymentNo");
        this.paymentName  = (String) tempObj.get("paymentName");
        // totalPrice must be a non-null Double. Casting it to double unboxes it, so a missing or
        // Integer value throws.
        this.totalPrice   = (double) tempObj.get("totalPrice");

        tempObj = (HashMap) tempObj.get("mainPhoto");
        this.paymentCdnSrc = (String) tempObj.get("cdnSrc");

    }
}
