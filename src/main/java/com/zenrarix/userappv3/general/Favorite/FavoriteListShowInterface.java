/*
 * Callbacks the favorites presenter uses to show the parsed favorite list and to open one item's
 * detail page.
 */
package com.zenrarix.userappv3.general.Favorite;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Unit.SaleItemUnit;

import java.util.ArrayList;

public interface FavoriteListShowInterface extends BaseViewInterface {
    void updateFavoriteList(ArrayList<SaleItemUnit> saleItemUnitArrayList);
    void jumpToSaleItemDetail(SaleItemUnit saleItemUnit);
}
