/*
 * Defines the calls the index presenter makes on its view: resetting and titling the screen,
 * adding banner, category, item and gap views in order, and opening other pages.
 */
package com.zenrarix.userappv3.general.HomeTabPages.AppIndex;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Unit.BannerUnit;
import com.zenrarix.userappv3.general.Unit.CategoryUnit;
import com.zenrarix.userappv3.general.Unit.SaleItemUnit;

import java.util.ArrayList;

public interface AppIndexContentShowInterface extends BaseViewInterface {
    void changeMenuItemTitles();
    void removeAllView();
    void setReloadVisible(boolean visible);

    /**
     * bannerType is the layout tag from AppIndexLayoutMapping; _tag is the panel key that the
     * click handlers later split on "\n".
     */
    void addBannerView(String bannerType, String _tag, ArrayList<BannerUnit> bannerList);
    void addCategoryOneStepView(ArrayList<CategoryUnit> smallCategoryUnitArrayList);
    void addCategoryBannerView(CategoryUnit categoryUnit);
    void addGeneralItemView(String imageName, String showTitle, String titleColor, String tag);
    void addGapView();

    void jumpToWebContentPage(String totalCategoryString, String redirectUrl);
    void jumpToSaleItemSearchPage();
    void jumpToScanCodePage(String pageName);
    void jumpToTaipeiFunPassPage();
    void jumpToSmartCardPage();
    /**
     * pageType is a redirect type, "Page_More" or "Page_Search_Fix", as passed by the presenter.
     */
    void jumpToSaleItemListPage(String _bannerName,String pageType,String bannerId);
    void jumpToSaleItemListPage(CategoryUnit targetCategoryUnit);
    void jumpToSaleItemDetailPage(SaleItemUnit targetSaleItemUnit);

    void jumpToFragment(String fragmentName);
}
