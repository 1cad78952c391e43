/*
 * Holds one product specification read from a string-keyed map. The map constructor copies values
 * by key and falls back to alternate keys for the two names. purchaseCount, specShowPrice and
 * participantMap are never read from the map, so they keep their defaults until a caller sets
 * them.
 */
package com.zenrarix.userappv3.general.Unit;

import java.util.HashMap;
import java.util.Map;

public class SpecUnit {

    public boolean isDefault;
    public String productSpecId;
    public String mappingSpecItemId;
    public String specItemId;
    public String specName;
    public String fullName;
    public int markupPrice;
    public Map<String, Object> limitation;

    public int purchaseCount = 0;
    public int specShowPrice = 0;

    public HashMap<String, HashMap<String,Object>> participantMap = new HashMap<>();

    public SpecUnit() {}

    public SpecUnit(Map<String, Object> specMap) {

        // When "isDefault" is absent or null, isDefault stays false.
        if (specMap.get("isDefault") != null) {
            this.isDefault = (boolean) specMap.get("isDefault");

        }

        this.productSpecId = (String) specMap.get("productSpecId");

        this.mappingSpecItemId = (String) specMap.get("mappingSpecItemId");

        this.specItemId = (String) specMap.get("specItemId");

        // "name" wins over "productSpecName"; the second key is read only when "name" is absent or
        // null.
        if (specMap.get("name") != null) {
            this.specName = (String) specMap.get("name");
        } else {
            this.specName = (String) specMap.get("productSpecName");
        }

        if (specMap.get("fullName") != null) {
            this.fullName = (String) specMap.get("fullName");
        } else {
            this.fullName = (String) specMap.get("displayName");
        }


        // The value may be an Integer or a Double, and the runtime class name picks the cast. A
        // Double is truncated, so 12.9 becomes 12. An absent value leaves 0.
        if (specMap.get("markupPrice") != null) {
            if (specMap.get("markupPrice").getClass().toString().contains("Integer")) {
                this.markupPrice = (int) specMap.get("markupPrice");
            } else {
                this.markupPrice = ((Double) specMap.get("markupPrice")).intValue();
            }
        }

        // The nested map is kept as the same object, not copied, and stays null when absent.
        if (specMap.get("limitation") != null) {

            this.limitation = (Map<String, Object>) specMap.get("limitation");

        }
    }
}
