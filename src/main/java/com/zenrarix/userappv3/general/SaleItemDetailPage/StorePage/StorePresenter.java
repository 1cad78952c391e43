/*
 * Builds the list of stores to display and hands it to the view. The passed StoreUnit goes first,
 * then any entries in its own storeUnitArrayList; for example, a unit with two nested stores gives
 * a three-item list. The list is built in the constructor and delivered as soon as attachView
 * runs. storeUnit must be non-null, since its fields are read directly.
 */
package com.zenrarix.userappv3.general.SaleItemDetailPage.StorePage;

import android.content.Context;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.Unit.StoreUnit;

import java.util.ArrayList;

public class StorePresenter extends MainPresenter {

    ArrayList<StoreUnit> mStoreUnitArrayList;
    StoreUnit mStoreUnit;

    public StorePresenter(Context context, StoreUnit storeUnit) {
        super(context);
        mStoreUnit = storeUnit;

        mStoreUnitArrayList = new ArrayList<>();
        mStoreUnitArrayList.add(storeUnit);
        // A null or empty nested list leaves just the main store.
        if(storeUnit.storeUnitArrayList != null && storeUnit.storeUnitArrayList.size() > 0){
            mStoreUnitArrayList.addAll(storeUnit.storeUnitArrayList);
        }
    }

    @Override
    public void attachView(BaseViewInterface baseViewInterface) {
        super.attachView(baseViewInterface);
        mShowInterface = (StoreShowInterface) baseViewInterface;

        // Pushes the list to the view at attach time, so no separate load call is needed.
        mShowInterface.updateStoreList(mStoreUnitArrayList);
    }

    StoreShowInterface mShowInterface;
}
