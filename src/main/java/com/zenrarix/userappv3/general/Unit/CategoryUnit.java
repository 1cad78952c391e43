/*
 * Turns a map into a category node whose nested categoryList entries become child CategoryUnit
 * objects by recursive construction. The result is a tree as deep as the input nesting.
 */
package com.zenrarix.userappv3.general.Unit;

import java.util.ArrayList;
import java.util.Map;

public class CategoryUnit
{
    public String categoryId;
    public String categoryName;
    public String majorIcon;
    public String minorIcon;
    public String colorCode;
    public String legacyId;
    public ArrayList<CategoryUnit> categoryUnitArrayList;

    public CategoryUnit( Map<String,Object> dictionary )
    {
        categoryId = (String) dictionary.get( "categoryId" );
        categoryName = (String) dictionary.get( "categoryName" );
        // Both icon keys must hold maps, and only their cdnSrc entry is kept; a missing icon map
        // throws NullPointerException here.
        majorIcon = ( (Map<String, String>) dictionary.get( "majorIcon" ) ).get( "cdnSrc" );
        minorIcon = ( (Map<String, String>) dictionary.get( "minorIcon" ) ).get( "cdnSrc" );
        colorCode = (String) dictionary.get( "colorCode" );
        legacyId = (String) dictionary.get( "legacyId" );

        // Without categoryList the child list stays null rather than empty, so callers must check
        // for null; leaf maps end the recursion.
        if ( dictionary.get( "categoryList" ) != null )
        {
            ArrayList<Map<String, Object>> arrayListMap = (ArrayList<Map<String, Object>>) dictionary.get( "categoryList" );
            categoryUnitArrayList = new ArrayList<>();

            for ( int i=0; i<arrayListMap.size(); i++ )
            {
                CategoryUnit categoryUnit = new CategoryUnit( arrayListMap.get(i) );
                categoryUnitArrayList.add(categoryUnit);
            }
        }
    }
}
