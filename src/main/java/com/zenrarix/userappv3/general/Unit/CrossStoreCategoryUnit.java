/*
 * Groups stores under one store category, building a StoreUnit for each map in crossStoreList in
 * input order.
 */
package com.zenrarix.userappv3.general.Unit;

import java.util.ArrayList;
import java.util.Map;

public class CrossStoreCategoryUnit
{
    public String storeCategoryId;
    public String storeCategoryName;
    public ArrayList<StoreUnit> crossStoreUnitArrayList;

    public CrossStoreCategoryUnit( Map<String,Object> dictionary )
    {
        storeCategoryId = (String) dictionary.get( "storeCategoryId" );
        storeCategoryName = (String) dictionary.get( "storeCategoryName" );
        // Without crossStoreList the store list stays null. Each element must be a map that
        // StoreUnit's constructor accepts.
        if  ( dictionary.get( "crossStoreList" ) != null )
        {
            crossStoreUnitArrayList = new ArrayList<>();
            ArrayList<Map<String, Object>> arrayListMap = (ArrayList<Map<String, Object>>) dictionary.get( "crossStoreList" );

            for ( int i=0; i<arrayListMap.size(); i++ )
            {
                crossStoreUnitArrayList.add( new StoreUnit( arrayListMap.get(i) ) );
            }
        }
    }
}
