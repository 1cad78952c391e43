/*
 * Holds meal, hotel and information strings and a number, each copied from a map only when its key
 * is present.
 */
package com.zenrarix.userappv3.general.Unit;

import java.util.Map;

public class LionGroupEachTripUnit
{
    public String meal;
    public int number;
    public String hotel;
    public String information;

    public LionGroupEachTripUnit() {}

    public LionGroupEachTripUnit(Map<String, Object> dictionary)
    {
        if ( dictionary.get( "meal" ) != null )
        {
            meal = (String)dictionary.get( "meal" );
        }
        // number must be a Double when present and is truncated to an int, so 2.0 gives 2; an
        // absent key leaves 0.
        if ( dictionary.get( "number" ) != null )
        {
            number = ( (Double) dictionary.get("number")  ).intValue();
        }
        if ( dictionary.get( "hotel" ) != null )
        {
            hotel = (String)dictionary.get( "hotel" );
        }
        if ( dictionary.get( "information" ) != null )
        {
            information = (String)dictionary.get( "information" );
        }
    }
}
