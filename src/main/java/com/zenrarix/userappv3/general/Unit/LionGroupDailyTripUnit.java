/*
 * Represents one day of a trip: an optional list of LionGroupAttractionsUnit built from
 * attractionsList, plus image, name, tag, meal, note and travel-point strings and a day number.
 * Every key is optional, and a missing key leaves a null string, a null list or a day of 0.
 */
package com.zenrarix.userappv3.general.Unit;

import java.util.ArrayList;
import java.util.Map;

public class LionGroupDailyTripUnit
{
    public ArrayList<LionGroupAttractionsUnit> lionGroupAttractionsUnitList;
    public String imgUrl;
    public String name;
    public String tag;
    public String lunch;
    public String specialNote;
    public String breakfast;
    public int day;
    public String travelPoint;
    public String dinner;

    /**
     * Leaves all fields at their defaults, including a null attraction list.
     */
    public LionGroupDailyTripUnit() {}

    public LionGroupDailyTripUnit ( Map<String, Object> dictionary )
    {
        // Each attractionsList element must be a map. Attractions keep their input order, and an
        // empty list gives an empty, non-null ArrayList.
        if ( dictionary.get( "attractionsList" ) != null )
        {
            ArrayList<Map<String, Object>> arrayListMap = (ArrayList<Map<String, Object>>) dictionary.get( "attractionsList" );
            lionGroupAttractionsUnitList = new ArrayList<>();
            for ( int i=0; i<arrayListMap.size(); i++ )
            {
                lionGroupAttractionsUnitList.add(new LionGroupAttractionsUnit( arrayListMap.get(i) ) );
            }
        }
        if ( dictionary.get( "imgUrl" ) != null )
        {
            imgUrl = (String)dictionary.get( "imgUrl" );
        }
        if ( dictionary.get( "name" ) != null )
        {
            name = (String)dictionary.get( "name" );
        }
        if ( dictionary.get( "tag" ) != null )
        {
            tag = (String)dictionary.get( "tag" );
        }
        if ( dictionary.get( "lunch" ) != null )
        {
            lunch = (String)dictionary.get( "lunch" );
        }
        if ( dictionary.get( "specialNote" ) != null )
        {
            specialNote = (String)dictionary.get( "specialNote" );
        }
        if ( dictionary.get( "breakfast" ) != null )
        {
            breakfast = (String)dictionary.get( "breakfast" );
        }
        // day arrives as a Double and is truncated by intValue, so 3.0 becomes 3. When the key is
        // absent the value stays 0, which cannot be told apart from an explicit 0.
        if ( dictionary.get( "day" ) != null )
        {
            day = ( (Double) dictionary.get("day") ).intValue();
        }
        if ( dictionary.get( "travelPoint" ) != null )
        {
            travelPoint = (String)dictionary.get( "travelPoint" );
        }
        if ( dictionary.get( "dinner" ) != null )
        {
            dinner = (String)dictionary.get( "dinner" );
        }
    }
}
