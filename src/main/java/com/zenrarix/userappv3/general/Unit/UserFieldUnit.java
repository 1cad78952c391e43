/*
 * Holds a user-profile field's key, name and optional raw list of value maps read from a map.
 */
package com.zenrarix.userappv3.general.Unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserFieldUnit {

    public String field;
    public String mName;
    public ArrayList<HashMap<String, Object>> valueList;

    public UserFieldUnit() {

    }

    public UserFieldUnit(Map<String, Object> userFieldMap) {

    	this.field = (String) userFieldMap.get("field");

    	this.mName = (String) userFieldMap.get("name");

    	if(userFieldMap.get("valueList") != null) {
    		// A raw cast that leaves element types unchecked. valueList stays null when the key is
    		// absent.
    		this.valueList = (ArrayList) userFieldMap.get("valueList");
		}

	}
}
