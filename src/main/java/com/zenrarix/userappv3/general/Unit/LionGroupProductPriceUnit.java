/*
 * Holds one price option read from a map: person style, room style, sale price and their display
 * names. It also carries purchaseCount and participantMap, which neither constructor fills from
 * the map.
 */
package com.zenrarix.userappv3.general.Unit;

import java.util.HashMap;
import java.util.Map;

public class LionGroupProductPriceUnit
{
    public String lionGroupProductPriceId;
    public String personStyle;
    public int roomStyle;
    public int salePrice;
    public String personStyleName;
    public String roomStyleName;

    // 自訂義descriptor
    public int purchaseCount = 0;
    /**
     * Initialised empty so it is never null after construction; its outer keys are strings, and
     * each value is its own string-keyed map.
     */
    public HashMap<String, HashMap<String, Object>> participantMap = new HashMap<>();

    public LionGroupProductPriceUnit() {}

    public LionGroupProductPriceUnit( Map<String, Object> dictionary)
    {
        lionGroupProductPriceId = (String) dictionary.get( "lionGroupProductPriceId" );
        personStyle = (String) dictionary.get( "personStyle" );
        // roomStyle and salePrice are required Doubles truncated to int; a missing key throws
        // NullPointerException on unboxing.
        roomStyle = ( (Double) dictionary.get( "roomStyle" ) ).intValue();
        salePrice = ( (Double) dictionary.get( "salePrice" ) ).intValue();
        personStyleName = (String) dictionary.get( "personStyleName" );
        roomStyleName = (String) dictionary.get( "roomStyleName" );
    }
}
