/*
 * Builds a store record from a string-keyed map. Branch stores listed under "storeBranchList" are
 * built by this same constructor, so nesting can go to any depth. storeOpenTime is kept as text,
 * and if it parses as a JSON object it is also turned into a map through JsonToMapUtility, with
 * isOpenTimeJsonFormat marking that case. Only the first "linkList" entry and the "src" and
 * "cdnSrc" of the main photo are kept.
 */
package com.zenrarix.userappv3.general.Unit;

import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StoreUnit implements Serializable {

    public String storeId;
    public String storeType;
    public boolean isFavorite;
    public Double storeLongitude;
    public Double storeLatitude;
    public String storeAddress;
    public String storeOpenTime;
    public boolean isOpenTimeJsonFormat = false;
    public Map<String, Object> openTimeObject;
    public String storePhone;
    public String storeBrief;
    public int viewCount;
    public String storeName;
    public ArrayList<StoreUnit> storeUnitArrayList;
    public String storeMainPhotoSrc;
    public String storeMainPhotoCdnSrc;
    public String linkName;
    public String linkUrl;

    public StoreUnit(Map<String, Object> storeMap) {

        this.storeId = (String) storeMap.get("storeId");


        this.storeType = (String) storeMap.get("storeType");


        if (storeMap.get("isFavorite") != null) {
            this.isFavorite = (boolean) storeMap.get("isFavorite");

        }

        // The coordinates are boxed Doubles, so they stay null when missing, unlike the primitive
        // fields, which fall back to false or 0.
        if (storeMap.get("storeLongitude") != null) {
            this.storeLongitude = (Double) storeMap.get("storeLongitude");

        }

        if (storeMap.get("storeLatitude") != null) {
            this.storeLatitude = (Double) storeMap.get("storeLatitude");

        }

        this.storeAddress = (String) storeMap.get("storeAddress");

        this.storeOpenTime = (String) storeMap.get("storeOpenTime");

        // An empty open-time string skips JSON parsing, so isOpenTimeJsonFormat stays false.
        if(storeOpenTime.length() > 0) {
			try
			{
				// Plain text such as an hours sentence throws here, and the empty catch keeps the
				// string form with openTimeObject null.
				JSONObject timeJson = new JSONObject(storeOpenTime);
				this.isOpenTimeJsonFormat = true;
				this.openTimeObject = JsonToMapUtility.toMap(timeJson);
			}
			catch (Exception e)
			{

			}
		}

        this.storePhone = (String) storeMap.get("storePhone");

        this.storeBrief = (String) storeMap.get("storeBrief");

        // viewCount is expected as a Double and truncated, so 15.0 gives 15. When absent it stays
        // 0.
        if (storeMap.get("viewCount") != null) {
            this.viewCount = ((Double) storeMap.get("viewCount")).intValue();
        }
        this.storeName = (String) storeMap.get("storeName");

        // When the key is absent, storeUnitArrayList stays null, not empty, so callers must check
        // it for null.
        if (storeMap.get("storeBranchList") != null) {

            List<Map<String, Object>> branchList = (List<Map<String, Object>>) storeMap.get("storeBranchList");

            storeUnitArrayList = new ArrayList<>();

            for (int i = 0; i < branchList.size(); i++) {

                StoreUnit storeUnit = new StoreUnit(branchList.get(i));

                storeUnitArrayList.add(storeUnit);
            }
        }

        if (storeMap.get("storeMainPhoto") != null) {

            Map<String, Object> storeMainPhotoMap = (Map<String, Object>) storeMap.get("storeMainPhoto");

            this.storeMainPhotoSrc = (String) storeMainPhotoMap.get("src");

            this.storeMainPhotoCdnSrc = (String) storeMainPhotoMap.get("cdnSrc");
        }


        if(storeMap.get("linkList") != null){

            ArrayList<Map<String,Object>> linkArrayList = (ArrayList<Map<String,Object>>) storeMap.get("linkList");

            // An empty list leaves linkName and linkUrl null, and any entries after the first are
            // ignored.
            if(linkArrayList.size() > 0){

                Map<String,Object> linkMap = linkArrayList.get(0);

                this.linkName = (String) linkMap.get("name");

                this.linkUrl = (String) linkMap.get("link");
            }
        }

    }

}
