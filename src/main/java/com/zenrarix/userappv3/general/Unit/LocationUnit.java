/*
 * Turns a location map into a tree node, recursing into childNodeList so each child becomes a
 * LocationUnit of its own. Three key pairs fill the same two fields, for payloads that name them
 * differently.
 */
package com.zenrarix.userappv3.general.Unit;

import java.util.ArrayList;
import java.util.Map;

public class LocationUnit {
    public String locationId, locationName, parameterName;
    public ArrayList<LocationUnit> childNodeArrayList;

    public LocationUnit(Map<String, Object> dic){

        if (dic.get("locationId") != null) locationId = (String) dic.get("locationId");
        if (dic.get("locationName") != null) locationName = (String) dic.get("locationName");

        // Later pairs override earlier ones: a map with locationId "A", areaId "B" and id "C" ends
        // with locationId "C".
        if (dic.get("areaId") != null) locationId = (String) dic.get("areaId");
        if (dic.get("areaName") != null) locationName = (String) dic.get("areaName");

        if (dic.get("id") != null) locationId = (String) dic.get("id");
        if (dic.get("name") != null) locationName = (String) dic.get("name");

        if (dic.get("parameterName") != null) parameterName = (String) dic.get("parameterName");

        //childNodeList
        if (dic.get("childNodeList") !=  null){
            // Recursion depth follows the nesting of childNodeList; a node without that key keeps
            // childNodeArrayList null rather than empty.
            ArrayList<Map<String, Object>> list = (ArrayList) dic.get("childNodeList");
            childNodeArrayList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                Map<String, Object> item = list.get(i);
                childNodeArrayList.add(new LocationUnit(item));
            }
        }
    }
}
