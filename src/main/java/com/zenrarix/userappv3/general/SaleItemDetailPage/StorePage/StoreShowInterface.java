/*
 * Callback through which the store presenter hands the complete list of stores to display.
 */
package com.zenrarix.userappv3.general.SaleItemDetailPage.StorePage;

import com.zenrarix.userappv3.general.Unit.StoreUnit;

import java.util.ArrayList;

public interface StoreShowInterface {
    void updateStoreList(ArrayList<StoreUnit> storeUnitArrayList);
}
