/*
 * View callbacks the sale item list presenter uses: it pushes the gathered items, the title and
 * the chosen filter names, and asks the view to open details, show choice lists, clear inputs and
 * go back.
 */
package com.zenrarix.userappv3.general.SaleItemListPage;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Unit.SaleItemUnit;

import java.util.ArrayList;

public interface SaleItemListShowInterface extends BaseViewInterface {
    void updateList(ArrayList<SaleItemUnit> data);
    void jumpToSaleItemDetail(SaleItemUnit itemUnit);
    void showQueryItemArray(String actionType);
    void showSelectedItem(String actionType, String querySelectedItem);
    void clearSearchText();
    void clearQueryConditions();
    void goBack();
    void setTitleName(String name);
}
