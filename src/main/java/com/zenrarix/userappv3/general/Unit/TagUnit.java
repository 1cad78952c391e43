/*
 * Holds a tag's id and name read from a map, and is used for travel-note tag lists.
 */
package com.zenrarix.userappv3.general.Unit;

import java.util.Map;

public class TagUnit{

    public String tagId;
    public String tagName;


    public TagUnit(Map<String, Object> tagMap) {
        this.tagId = (String) tagMap.get("tagId");


        this.tagName = (String) tagMap.get("tagName");

    }
}
