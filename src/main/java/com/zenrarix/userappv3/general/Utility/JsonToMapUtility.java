/*
 * Converts recursively: toMap and toList pass every element to toValue, which calls back into them
 * for nested objects and arrays. The result holds no org.json types at any depth.
 */
package com.zenrarix.userappv3.general.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Turns org.json trees into plain Java ones, at every level: objects become HashMap, arrays
 * ArrayList, numbers Double, JSONObject.NULL null; strings and booleans stay as they are.
 */
public class JsonToMapUtility {

    public static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    public static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(toValue(array.get(i)));
        }
        return list;
    }

    public static Map<String, Object> jsonToMap(JSONObject object) throws JSONException {
        // Gives the same result as toMap.
        return toMap(object);
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        } else if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        } else if (value instanceof Number) {
            // Every number becomes a Double, so an integer 3 in the JSON reads back as 3.0 and
            // must be cast from Double, not Integer.
            return ((Number) value).doubleValue();
        } else if (value == JSONObject.NULL) {
            return null;
        }
        return value;
    }
}
