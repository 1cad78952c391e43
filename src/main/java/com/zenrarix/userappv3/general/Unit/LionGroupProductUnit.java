/*
 * Builds one group-tour product from a parsed JSON-style map and then answers room and price
 * questions from its price list. The map constructor copies each present key into a field, casts
 * numbers from Double, and turns nested maps and lists into content, required-user-field, price
 * and flight units. The room helpers all read lionGroupProductPriceUnitList, so they need an
 * object built from a map that carried lionGroupProductPriceList. getActionGroupProductPrictUnit
 * goes through getRoomPriceArray to pick one price entry by room style and person style.
 */
package com.zenrarix.userappv3.general.Unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LionGroupProductUnit {

    public String lionProductGroupId, groupId, productId, departureDate, returnDate, lastUpdated, statusName, feature, note, remark, referenceInfo, boardingPoint;
    public int salePrice, remainQuantity, totalQuantity, status, tourDays;
    public LionGroupProductContentUnit content;
    public String safetyRule;
    public boolean requireUserData;
    public ArrayList<UserFieldUnit> requireUserFieldUnitArrayList;
    public ArrayList<LionGroupProductPriceUnit> lionGroupProductPriceUnitList;
    public ArrayList<LionGroupFlightUnit> lionGroupFlightUnitList;

    public String imgUrl;

    public HashMap<String, String> roomStyleCheckDictionary = new HashMap<String, String>();

    public LionGroupProductUnit(){

    }

    /**
     * Absent keys leave fields at their Java defaults (null, 0 or false); lionProductGroupId is
     * read without a check and is simply null when missing.
     */
    public LionGroupProductUnit(Map<String, Object> dic) {
        //主要ID
        lionProductGroupId = (String) dic.get("lionProductGroupId");

        //一般參數
        if (dic.get("groupId") != null) groupId = (String) dic.get("groupId");
        if (dic.get("productId") != null) productId = (String) dic.get("productId");
        // Numeric values must arrive as Double; intValue truncates toward zero, so a salePrice of
        // 1999.9 becomes 1999.
        if (dic.get("salePrice") != null) salePrice = ((Double) dic.get("salePrice")).intValue();
        if (dic.get("remainQuantity") != null) remainQuantity = ((Double) dic.get("remainQuantity")).intValue();
        if (dic.get("totalQuantity") != null) totalQuantity = ((Double) dic.get("totalQuantity")).intValue();
        if (dic.get("departureDate") != null) departureDate = (String) dic.get("departureDate");
        if (dic.get("status") != null) status = ((Double) dic.get("status")).intValue();
        if (dic.get("statusName") != null)  statusName = (String) dic.get("statusName");
        if (dic.get("returnDate") != null)  returnDate = (String) dic.get("returnDate");
        if (dic.get("lastUpdated") != null) lastUpdated = (String) dic.get("lastUpdated");
        if (dic.get("feature") != null) feature = (String) dic.get("feature");
        if (dic.get("content") != null) content = new LionGroupProductContentUnit((Map<String, Object>) dic.get("content"));
        if (dic.get("note") != null) note = (String) dic.get("note");
        if (dic.get("boardingPoint") != null) boardingPoint = (String) dic.get("boardingPoint");
        if (dic.get("remark") != null) remark = (String) dic.get("remark");
        if (dic.get("safetyRule") != null) safetyRule = (String) dic.get("safetyRule");
        if (dic.get("referenceInfo") != null) referenceInfo = (String) dic.get("referenceInfo");
        if (dic.get("tourDays") != null) tourDays = ((Double) dic.get("tourDays")).intValue();

        //必須在data中塞入資料的欄位
        if (dic.get("requireUserData") != null) requireUserData = (Boolean) dic.get("requireUserData");
        if (dic.get("requireUserFields") != null){
            requireUserFieldUnitArrayList = new ArrayList<>();
            // The cast needs an ArrayList whose elements are maps, each parsed by UserFieldUnit.
            ArrayList<Map<String, Object>> list = (ArrayList<Map<String, Object>>) dic.get("requireUserFields");
            for (int i = 0; i < list.size(); i++){
                Map<String, Object> item = list.get(i);
                requireUserFieldUnitArrayList.add(new UserFieldUnit(item));
            }
        }

        //lionGroupProductPriceList
        if (dic.get("lionGroupProductPriceList") != null) {
            ArrayList<Map<String, Object>> list = (ArrayList) dic.get("lionGroupProductPriceList");
            lionGroupProductPriceUnitList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                Map<String, Object> item = list.get(i);
                lionGroupProductPriceUnitList.add(new LionGroupProductPriceUnit(item));
            }
        }

        //FlightInfo
        if (dic.get("flightInfo") != null){
            // Flights sit one level down under flightInfo.flightList; a flightInfo without
            // flightList leaves lionGroupFlightUnitList null.
            Map<String, Object> flightInfoMap = (Map<String, Object>) dic.get("flightInfo");
            if (flightInfoMap.get("flightList") != null){
                ArrayList<Map<String, Object>> list = (ArrayList<Map<String, Object>>) flightInfoMap.get("flightList");
                lionGroupFlightUnitList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    Map<String, Object> item = list.get(i);
                    lionGroupFlightUnitList.add(new LionGroupFlightUnit(item));
                }
            }
        }

        //imgUrl
        if (dic.get("imgUrl") != null) imgUrl = (String) dic.get("imgUrl");
    }

    //不重複的房型列表
    public ArrayList<Integer> getRoomStyleArray(){
        // Keeps first-seen order while skipping repeats: price entries with room styles 2, 1, 2
        // give [2, 1]. Throws NullPointerException if no price list was parsed.
        ArrayList<Integer> roomStyleArray = new ArrayList<Integer>();
        //照格式塞入
        for (int count = 0; count < lionGroupProductPriceUnitList.size(); count++) {
            Integer roomStyleInt = lionGroupProductPriceUnitList.get(count).roomStyle;
            //判斷key在不在
            if (!roomStyleArray.contains(roomStyleInt)){
                roomStyleArray.add(roomStyleInt);
            }
        }
        return  roomStyleArray;
    }

    public ArrayList<String> getRoomNameArray(){
        // Deduplicated by name on its own, apart from getRoomStyleArray, so the two lists line up
        // by index only when each room style has exactly one name and each name one style.
        ArrayList<String> roomNameArray = new ArrayList<String>();
        //照格式塞入
        for (int count = 0; count < lionGroupProductPriceUnitList.size(); count++) {
            //roomStyleName
            String roomName = lionGroupProductPriceUnitList.get(count).roomStyleName;
            //判斷key在不在
            if (!roomNameArray.contains(roomName)){
                roomNameArray.add(roomName);
            }
        }
        return  roomNameArray;
    }

    public ArrayList<LionGroupProductPriceUnit> getRoomPriceArray(Integer roomStyle){
        // Boxing roomStyle and comparing with equals means a null argument matches nothing and
        // yields an empty list; order follows the price list.
        ArrayList<LionGroupProductPriceUnit> returnRoomUnitArray = new ArrayList<>();
        for (int count = 0; count < lionGroupProductPriceUnitList.size(); count++) {
            if ((Integer.valueOf(lionGroupProductPriceUnitList.get(count).roomStyle)).equals(roomStyle)) {
                returnRoomUnitArray.add(lionGroupProductPriceUnitList.get(count));
            }
        }
        return returnRoomUnitArray;
    }

    /**
     * Expects "roomStyle_personStyle": "0_1" selects room style 0 and person style "1". Input
     * without an underscore throws ArrayIndexOutOfBoundsException, and a non-numeric first part
     * throws NumberFormatException.
     */
    public LionGroupProductPriceUnit getActionGroupProductPrictUnit(String containerTag_specTag){
        //getDataFrom "0_1" => 0 與 1 生出來
        String roomStyleID = containerTag_specTag.split("_")[0];
        String roomPersonStyleID = containerTag_specTag.split("_")[1];

        //get ready room units
        ArrayList<LionGroupProductPriceUnit> roomUnitArray = getRoomPriceArray(Integer.parseInt(roomStyleID));
        // Stays null when no entry of that room style has a matching personStyle; the first match
        // wins.
        LionGroupProductPriceUnit roomUnit = null;
        for (int i = 0; i < roomUnitArray.size(); i++){
            LionGroupProductPriceUnit eachRoomPriceUnit = roomUnitArray.get(i);
            if (eachRoomPriceUnit.personStyle.equals(roomPersonStyleID)){
                roomUnit = eachRoomPriceUnit;
                break;
            }
        }

        return roomUnit;

    }

}
