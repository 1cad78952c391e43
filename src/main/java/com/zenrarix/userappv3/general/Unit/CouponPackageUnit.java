/*
 * Builds a coupon package from a map, turning each entry of couponComponentList into a
 * CouponComponentUnit in input order.
 */
package com.zenrarix.userappv3.general.Unit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class CouponPackageUnit implements Serializable
{

    public String name;
    public String couponPackageId;
    public ArrayList<CouponComponentUnit> couponComponentUnitArrayList;

    public CouponPackageUnit( Map<String,Object> dictionary )
    {
        name = (String) dictionary.get( "name" );
        couponPackageId = (String) dictionary.get( "couponPackageId" );

        // An absent list leaves couponComponentUnitArrayList null, while an empty list gives an
        // empty ArrayList. A component map that fails its own constructor aborts the whole
        // package.
        if ( dictionary.get( "couponComponentList" ) != null )
        {
            ArrayList<Map<String, Object>> arrayListMap = (ArrayList<Map<String, Object>>) dictionary.get( "couponComponentList" );
            couponComponentUnitArrayList = new ArrayList<>();

            for (int i = 0; i < arrayListMap.size(); i++)
            {
                couponComponentUnitArrayList.add( new CouponComponentUnit(arrayListMap.get(i) ) );
            }
        }
    }
}
