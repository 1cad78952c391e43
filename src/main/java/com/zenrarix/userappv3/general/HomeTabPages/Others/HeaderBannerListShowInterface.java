/*
 * Callbacks the banner list presenter uses to show sale items and to open one item's detail page.
 */
package com.zenrarix.userappv3.general.HomeTabPages.Others;

import com.zenrarix.userappv3.general.Unit.SaleItemUnit;

import java.util.ArrayList;

public interface HeaderBannerListShowInterface {
    void updateSaleItemList(ArrayList<SaleItemUnit> saleItemList);
    void jumpToSaleItemDetail(SaleItemUnit saleItem);
}
