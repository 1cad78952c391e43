/*
 * Builds a travel note from a map. It reads scalar fields, two nested image maps (expert avatar
 * and main photo), and two lists that become TagUnit and SaleItemUnit objects through their map
 * constructors. Optional sections leave their fields or lists null when absent. viewCount is
 * required and is parsed from its string form, so numeric and text values both work.
 */
package com.zenrarix.userappv3.general.Unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TravelNoteUnit {

    public String travelNoteId;
    public String travelNoteName;
    public String expert;
    public String expertAvatarDescription;
    public String expertAvatarSrc;
    public String expertAvatarCdnSrc;
    public String travelNoteMainPhotoSrc;
    public String travelNoteMainPhotoCdnSrc;
    public String locationId;
    public String locationName;
    public String areaName;
    public String travelNoteBrief;
    public int viewCount;
    public String lastUpdated;
    public String travelNoteDescription;
    public List<TagUnit> tagUnitArrayList;
    public List<SaleItemUnit> saleItemUnitArrayList;
    public String shareLink;

    public TravelNoteUnit() {
    }

    /**
     * Keys other than "viewCount" may be absent and then leave their fields null.
     */
    public TravelNoteUnit(Map<String, Object> travelNoteMap) {

        this.travelNoteId = (String) travelNoteMap.get("travelNoteId");

        this.travelNoteName = (String) travelNoteMap.get("travelNoteName");

        this.expert = (String) travelNoteMap.get("expert");

        this.shareLink = (String) travelNoteMap.get("shareLink");

        // The avatar value is cast to HashMap specifically, while the main photo below needs only
        // a Map.
        if (travelNoteMap.get("expertAvatar") != null) {
            HashMap<String, Object> expertAvatarMap = (HashMap<String, Object>) travelNoteMap.get("expertAvatar");
            this.expertAvatarDescription = (String) expertAvatarMap.get("description");
            this.expertAvatarSrc = (String) expertAvatarMap.get("src");
            this.expertAvatarCdnSrc = (String) expertAvatarMap.get("cdnSrc");
        }

        if (travelNoteMap.get("travelNoteMainPhoto") != null) {
            Map<String, Object> travelNoteMainPhotoMap = (Map<String, Object>) travelNoteMap.get("travelNoteMainPhoto");
            this.travelNoteMainPhotoSrc = (String) travelNoteMainPhotoMap.get("src");
            this.travelNoteMainPhotoCdnSrc = (String) travelNoteMainPhotoMap.get("cdnSrc");
        }

        if (travelNoteMap.get("locationId") != null)
            this.locationId = (String) travelNoteMap.get("locationId");

        if (travelNoteMap.get("locationName") != null)
            this.locationName = (String) travelNoteMap.get("locationName");

        if (travelNoteMap.get("areaName") != null)
            this.areaName = (String) travelNoteMap.get("areaName");

        this.travelNoteBrief = (String) travelNoteMap.get("travelNoteBrief");

        // viewCount goes through toString and Double parsing, so 15, 15.0 and "15" all give 15.
        // Fractions are truncated, so 7.8 gives 7. The key must be present.
        this.viewCount = (int) Double.valueOf(travelNoteMap.get("viewCount").toString()).doubleValue();

        this.lastUpdated = (String) travelNoteMap.get("lastUpdated");

        this.travelNoteDescription = (String) travelNoteMap.get("travelNoteDescription");

        //tagList
        if (travelNoteMap.get("tagList") != null) {
            // The list is created only when the key is present, so an absent "tagList" gives null
            // and an empty one gives an empty list.
            tagUnitArrayList = new ArrayList<>();

            ArrayList<Map<String, Object>> tagList = (ArrayList<Map<String, Object>>) travelNoteMap.get("tagList");

            for (int i = 0; i < tagList.size(); i++) {

                TagUnit tagUnit = new TagUnit(tagList.get(i));

                tagUnitArrayList.add(tagUnit);
            }
        }


        //saleItemList
        if (travelNoteMap.get("saleItemList") != null) {

            // The same null-versus-empty rule as the tag list applies here, and sale items keep
            // their source order.
            saleItemUnitArrayList = new ArrayList<>();

            ArrayList<Map<String, Object>> saleItemList = (ArrayList<Map<String, Object>>) travelNoteMap.get("saleItemList");

            for (int i = 0; i < saleItemList.size(); i++) {
                SaleItemUnit saleItemUnit = new SaleItemUnit(saleItemList.get(i));
                saleItemUnitArrayList.add(saleItemUnit);
            }
        }
    }
}
