/*
 * Calls the presenter makes on its view: replace the store list, toggle the category picker, show
 * a chosen category, and open a phone call, map, browser or store page.
 */
package com.zenrarix.userappv3.general.SaleItemDetailPage.CrossStorePage;

import com.zenrarix.userappv3.general.Unit.StoreUnit;

import java.util.ArrayList;

public interface CrossStoreShowInterface {

    void updateCrossStoreCategoryList(ArrayList<StoreUnit> crossStoreUnitArrayList);

    void showQueryItemArray(String tag);
    void showSelectedItem(String tag, String selectedItem);

    void callSupportPhone(String phoneNumber);
    void openGoogleMap(Double storeLatitude, Double storeLongitude);
    void openWebbrowser(String url );
    void jumpToStoreActivity(StoreUnit storeUnit);

}
