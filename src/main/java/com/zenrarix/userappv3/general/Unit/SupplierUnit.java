/*
 * Maps a supplier (agent) map onto plain string fields. The main image is taken from the "cdnSrc"
 * of the nested "agentMainPhoto" map, and it is also placed as the only entry of imageSourceList
 * for code that expects a list of images.
 */
package com.zenrarix.userappv3.general.Unit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class SupplierUnit implements Serializable {

    public String agentId;
    public String agentName;
    public String imageSource;
    public ArrayList<String> imageSourceList;
    public String agentOpenTime;
    public String agentAddress;
    public String agentBrief;
    public String agentMail;
    public String agentDescription;

    public SupplierUnit(Map<String, Object> agentMap) {
        this.agentId = (String) agentMap.get("agentId");
        this.agentName = (String) agentMap.get("agentName");
        // The "agentMainPhoto" entry must be present as a map, because it is dereferenced without
        // a null check.
        this.imageSource = (String) ((Map<String, Object>) agentMap.get("agentMainPhoto")).get("cdnSrc");

        // The list always holds exactly one element, the same value as imageSource, even when that
        // value is null.
        this.imageSourceList = new ArrayList<>();

        imageSourceList.add(imageSource);

        this.agentOpenTime = (String) agentMap.get("agentOpenTime");
        this.agentAddress = (String) agentMap.get("agentAddress");
        this.agentBrief = (String) agentMap.get("agentBrief");
        this.agentMail = (String) agentMap.get("agentMail");
        this.agentDescription = (String) agentMap.get("agentDescription");
    }
}
