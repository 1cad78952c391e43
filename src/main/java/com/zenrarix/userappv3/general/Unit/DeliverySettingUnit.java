/*
 * Splits delivery settings into two lists, one built from the SHIPPING key and one from
 * PICKUP_POINT, with each entry becoming a DeliverySettingItemUnit, plus a display name for each
 * group. The two branches are independent, so either list may be null while the other is filled.
 */
package com.zenrarix.userappv3.general.Unit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeliverySettingUnit implements Serializable
{
    public String SHIPPING_DisplayName;
    public String PICKUP_POINT_DisplayName;
    public ArrayList<DeliverySettingItemUnit> SHIPPING_deliverySettingItemUnitArrayList;
    public ArrayList<DeliverySettingItemUnit> PICKUP_POINT_deliverySettingItemUnitArrayList;

    public DeliverySettingUnit( Map<String,Object> dictionary )
    {
        SHIPPING_DisplayName = (String) dictionary.get( "SHIPPING_DisplayName" );
        PICKUP_POINT_DisplayName = (String) dictionary.get( "PICKUP_POINT_DisplayName" );

        if ( dictionary.get( "SHIPPING" ) != null )
        {
            SHIPPING_deliverySettingItemUnitArrayList = new ArrayList<>();
            // Casting to List rather than ArrayList accepts any List implementation the map holds.
            List<Map<String, Object>> arrayListMap = (List<Map<String, Object>>) dictionary.get( "SHIPPING" );
            for ( int i=0; i<arrayListMap.size(); i++ )
            {
                SHIPPING_deliverySettingItemUnitArrayList.add( new DeliverySettingItemUnit(arrayListMap.get(i) ) );
            }
        }
        // Follows the same pattern as SHIPPING, and items keep their input order.
        if ( dictionary.get( "PICKUP_POINT" ) != null )
        {
            PICKUP_POINT_deliverySettingItemUnitArrayList = new ArrayList<>();
            List<Map<String, Object>> arrayListMap = (List<Map<String, Object>>) dictionary.get( "PICKUP_POINT" );
            for ( int i=0; i<arrayListMap.size(); i++ )
            {
                PICKUP_POINT_deliverySettingItemUnitArrayList.add( new DeliverySettingItemUnit(arrayListMap.get(i) ) );
            }
        }
    }
}
