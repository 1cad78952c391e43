/*
 * Parses one level of a booking-spec tree from a map. totalLevel may arrive as Integer or Double,
 * and the class name is checked to pick the right unboxing. When hasChild is true, productSpecList
 * must be a list of maps, each turned into a ProductSpecUnit.
 */
package com.zenrarix.userappv3.general.Unit;

import java.util.ArrayList;
import java.util.Map;

public class SpecTreeUnit
{
    public int totalLevel;
    public String bookingSpecName;
    public String bookingSpecId;
    public String childTitle;
    public ArrayList<ProductSpecUnit> productSpecUnitArrayList;

    public SpecTreeUnit(Map<String, Object> inputMap)
    {
        if (inputMap.get("totalLevel") != null) {
            if (inputMap.get("totalLevel").getClass().toString().contains("Integer")) {
                this.totalLevel     = (int) inputMap.get("totalLevel");
            } else {
                this.totalLevel     = ((Double) inputMap.get("totalLevel")).intValue();
            }
        }
        this.bookingSpecName  = (String) inputMap.get("bookingSpecName");
        this.bookingSpecId    = (String) inputMap.get("bookingSpecId");

        this.childTitle       = (String) inputMap.get("childTitle");

        // When hasChild is absent or false, productSpecUnitArrayList stays null rather than empty,
        // so callers must check for null.
        if (inputMap.get("hasChild") != null) {
            if ((boolean) inputMap.get("hasChild")) {
                this.productSpecUnitArrayList = new ArrayList<>();

                ArrayList<Map<String, Object>> arrayList = (ArrayList<Map<String, Object>>) inputMap.get("productSpecList");
                for(int i=0;i<arrayList.size();i++){
                    this.productSpecUnitArrayList.add(new ProductSpecUnit(arrayList.get(i)));
                }
            }
        }
    }


}
