/*
 * Supplies the text for one description page. It is built with a page index and reads the shared
 * description list from ParametersContainer. Once a view is attached, viewAppearEvent looks up the
 * entry at that index and pushes its content to the view. attachView must run before
 * viewAppearEvent, because mShowInterface is only set there.
 */
package com.zenrarix.userappv3.general.SaleItemDetailPage.DescriptionPage;

import android.content.Context;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.ParametersContainer;

import java.util.List;

public class SaleItemDescriptionPresenter extends MainPresenter {

    int mPageNumber = 0;
    List<DescriptionUnit> mDescriptionUnitList;

    public SaleItemDescriptionPresenter(Context context, int pageNumber) {
        super(context);
        mPageNumber = pageNumber;
        mDescriptionUnitList = ParametersContainer.getSaleItemDescriptionList();
    }

    @Override
    public void attachView(BaseViewInterface baseViewInterface) {
        super.attachView(baseViewInterface);
        // The attached view must implement SaleItemDescriptionShowInterface, or this cast throws.
        mShowInterface = (SaleItemDescriptionShowInterface) baseViewInterface;
    }

    SaleItemDescriptionShowInterface mShowInterface;

    public void viewAppearEvent() {
        // The page number indexes the list directly, so it must be below the list size.
        DescriptionUnit descriptionUnit = mDescriptionUnitList.get(mPageNumber);
        mShowInterface.showContent(descriptionUnit.content);
    }

}
