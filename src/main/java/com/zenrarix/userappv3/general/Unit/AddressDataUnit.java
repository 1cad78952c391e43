/*
 * Holds a serializable saved address with an id, its text and a default flag, filled from a map.
 * The "isDefault" key must be present, because unboxing a missing Boolean throws.
 */
package com.zenrarix.userappv3.general.Unit;

import java.io.Serializable;
import java.util.Map;

public class AddressDataUnit implements Serializable {
    public boolean isDefault;
    public String id;
    public String address;

    public AddressDataUnit() {
        this.isDefault = false;
    }

    public AddressDataUnit(Map<String, Object> addressInfoDataMap) {
        this.isDefault = (Boolean)addressInfoDataMap.get("isDefault");
        this.id = (String)addressInfoDataMap.get("id");
        this.address = (String)addressInfoDataMap.get("address");
    }
}
