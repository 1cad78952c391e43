/*
 * Pairs a tour ID with its tour number, both read from a map.
 */
package com.zenrarix.userappv3.general.Unit;

import java.util.Map;

public class LionGroupProductTourUnit
{
    public String lionGroupProductTourId;
    public int tourNumber;

    public LionGroupProductTourUnit() {}

    public LionGroupProductTourUnit( Map<String,Object> dictionary)
    {
        lionGroupProductTourId = (String) dictionary.get( "lionGroupProductTourId" );
        // tourNumber is required; it must be a Double and is truncated, so 5.0 becomes 5.
        tourNumber = ( (Double) dictionary.get( "tourNumber" ) ).intValue();
    }
}
