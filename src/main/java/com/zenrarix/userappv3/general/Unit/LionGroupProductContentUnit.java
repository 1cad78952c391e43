/*
 * Builds a product's itinerary content from a map as two independent lists. eachTripList entries
 * become LionGroupEachTripUnit objects, and dailyTripList entries become LionGroupDailyTripUnit
 * objects, which in turn build their own attraction lists.
 */
package com.zenrarix.userappv3.general.Unit;

import java.util.ArrayList;
import java.util.Map;

public class LionGroupProductContentUnit
{
    public ArrayList<LionGroupEachTripUnit> eachTripList;
    public ArrayList<LionGroupDailyTripUnit> dailyTripList;

    public LionGroupProductContentUnit() {}

    public LionGroupProductContentUnit(Map<String, Object> dictionary)
    {
        // An absent key leaves that list null while the other list may still be filled. Both casts
        // require ArrayList values that hold maps.
        if ( dictionary.get( "eachTripList" ) != null )
        {
            ArrayList<Map<String, Object>> arrayListMap = (ArrayList<Map<String, Object>>) dictionary.get( "eachTripList" );
            eachTripList = new ArrayList<>();
            for ( int i=0; i<arrayListMap.size(); i++ )
            {
                eachTripList.add(new LionGroupEachTripUnit( arrayListMap.get(i) ) );
            }
        }
        if ( dictionary.get( "dailyTripList" ) != null )
        {
            ArrayList<Map<String, Object>> arrayListMap = (ArrayList<Map<String, Object>>) dictionary.get( "dailyTripList" );
            dailyTripList = new ArrayList<>();
            for ( int i=0; i<arrayListMap.size(); i++ )
            {
                dailyTripList.add(new LionGroupDailyTripUnit( arrayListMap.get(i) ) );
            }
        }
    }
}
