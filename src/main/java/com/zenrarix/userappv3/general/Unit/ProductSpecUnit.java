/*
 * Builds one node of a product specification tree from a nested map. When "hasChild" is true, the
 * node recursively builds one child node per entry of "productSpecList". When it is false, the
 * node wraps its own map in a SpecUnit as a leaf.
 */
package com.zenrarix.userappv3.general.Unit;

import java.util.ArrayList;
import java.util.Map;

public class ProductSpecUnit {
    public String mName;
    public boolean hasChild;
    public String childTitle;
    public int childLevel;
    public ArrayList<ProductSpecUnit> productSpecUnitArrayList;
    public SpecUnit specUnit;

    public ProductSpecUnit(){

    }

    public ProductSpecUnit(Map<String, Object> map){
        mName = (String)map.get("name");
        childTitle = (String)map.get("childTitle");
        if(map.get("childLevel")!=null) {
            // childLevel may arrive as an Integer or a Double. Checking the runtime class name
            // chooses between unboxing the Integer and truncating the Double.
            if(map.get("childLevel").getClass().toString().contains("Integer")) {
                childLevel = (int) map.get("childLevel");
            }else{
                childLevel = ((Double)map.get("childLevel")).intValue();
            }
        }
        // Without a "hasChild" key, neither productSpecUnitArrayList nor specUnit is set, and both
        // stay null.
        if(map.get("hasChild")!=null) {
            hasChild = (boolean) map.get("hasChild");

            ArrayList<Map<String, Object>> productSpecs = (ArrayList<Map<String, Object>>) map.get("productSpecList");
            if(hasChild){
                this.productSpecUnitArrayList = new ArrayList<ProductSpecUnit>();
                for (int i = 0; i < productSpecs.size(); i++) {
                    this.productSpecUnitArrayList.add(new ProductSpecUnit(productSpecs.get(i)));
                }
            }else{
                this.specUnit = new SpecUnit(map);
            }
        }
    }
}
