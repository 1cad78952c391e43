/*
 * Reads one delivery option from a map, copying strings directly and converting optional numeric
 * fields from Double to int or float. An absent number keeps its zero default.
 */
package com.zenrarix.userappv3.general.Unit;

import java.io.Serializable;
import java.util.Map;

public class DeliverySettingItemUnit implements Serializable
{
    public String deliverySettingId;
    public String deliverySettingType;
    /**
     * The map keys name and address land in mName and mAddress.
     */
    public String mName;
    public int shippingFee;
    public int estimatedShippingDay;
    public String phoneNumber;
    public String provider;
    public String mAddress;
    public float latitude;
    public float longitude;

    public DeliverySettingItemUnit( Map<String,Object> dictionary )
    {
        deliverySettingId = (String) dictionary.get( "deliverySettingId" );
        deliverySettingType = (String) dictionary.get( "deliverySettingType" );
        mName = (String) dictionary.get( "name" );
        // Numbers must arrive as Double, and intValue truncates toward zero, so 60.0 becomes 60
        // and 2.9 becomes 2.
        if ( dictionary.get("shippingFee") != null )
        {
            shippingFee = ( (Double) dictionary.get("shippingFee") ).intValue();
        }
        if ( dictionary.get("estimatedShippingDay") != null )
        {
            estimatedShippingDay = ( (Double) dictionary.get("estimatedShippingDay") ).intValue();
        }
        phoneNumber = (String) dictionary.get( "phoneNumber" );
        provider = (String) dictionary.get( "provider" );
        mAddress = (String) dictionary.get( "address" );
        // floatValue narrows a coordinate to about seven significant digits, so a value like
        // 121.5654321 comes back as roughly 121.56543.
        if ( dictionary.get( "latitude" ) != null )
        {
            latitude = ( (Double) dictionary.get("latitude") ).floatValue();
        }
        if ( dictionary.get( "longitude" ) != null )
        {
            longitude = ( (Double) dictionary.get("longitude") ).floatValue();
        }
    }
}
