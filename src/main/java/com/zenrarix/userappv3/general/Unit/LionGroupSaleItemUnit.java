/*
 * Parses one sale item from a JSON-style map into a tree of units: dates, tour entries and payment
 * settings become lists, and lionGroupProduct becomes one LionGroupProductUnit built by its map
 * constructor. Each nested part is optional and a missing key leaves its field null, while
 * saleItemId and saleItemName are read unconditionally and are null when absent.
 */
package com.zenrarix.userappv3.general.Unit;

import java.util.ArrayList;
import java.util.Map;

public class LionGroupSaleItemUnit {

    public String saleItemId, saleItemName, shareLink;
    public boolean isFavorite;
    public ArrayList<LionGroupProductDateUnit> lionGroupProductDateUnitList;
    public ArrayList<LionGroupProductTourUnit> lionGroupProductTourUnitList;
    public LionGroupProductUnit lionGroupProductUnit;
    public ArrayList<PaymentSettingUnit> paymentSettingUnitArrayList;

    public LionGroupSaleItemUnit(){

    }

    public LionGroupSaleItemUnit(Map<String, Object> dic) {
        //主要ID
        saleItemId = (String) dic.get("saleItemId");
        saleItemName = (String) dic.get("saleItemName");

        //一般參數
        if (dic.get("shareLink") != null) shareLink = (String) dic.get("shareLink");
        // Stays false when the key is absent; a non-Boolean value throws ClassCastException.
        if (dic.get("isFavorite") != null) isFavorite = (Boolean) dic.get("isFavorite");


        //lionGroupProductDateList
        if (dic.get("lionGroupProductDateList") != null) {
            // The raw ArrayList cast does no element checks, so a non-map element only fails when
            // it is read as a Map a few lines below.
            ArrayList<Map<String, Object>> list = (ArrayList) dic.get("lionGroupProductDateList");
            lionGroupProductDateUnitList = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                Map<String, Object> item = list.get(i);
                lionGroupProductDateUnitList.add(new LionGroupProductDateUnit(item));
            }
        }


        //lionGroupProductTourUnitList
        if (dic.get("lionGroupProductTourList") != null) {
            ArrayList<Map<String, Object>> list = (ArrayList) dic.get("lionGroupProductTourList");
            lionGroupProductTourUnitList = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                Map<String, Object> item = list.get(i);
                lionGroupProductTourUnitList.add(new LionGroupProductTourUnit(item));
            }
        }



        //lionGroupProduct
        if (dic.get( "lionGroupProduct") !=  null){
            // The nested product uses the same constructor, so its room helpers work only if this
            // map also carried lionGroupProductPriceList.
            lionGroupProductUnit =  new LionGroupProductUnit((Map<String, Object>) dic.get("lionGroupProduct"));
        }

        //paymentSettingList
        if (dic.get( "paymentSettingList") !=  null){
            ArrayList<Map<String, Object>> list = (ArrayList) dic.get("paymentSettingList");
            // PaymentSettingUnit reads its four numeric keys without checks, so one incomplete
            // entry makes this whole constructor throw.
            paymentSettingUnitArrayList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                Map<String, Object> item = list.get(i);
                paymentSettingUnitArrayList.add(new PaymentSettingUnit(item));
            }
        }

    }


}
