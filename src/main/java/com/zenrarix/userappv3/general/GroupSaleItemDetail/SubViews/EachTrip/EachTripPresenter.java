/*
 * Supplies the trip option list to its view: attaching a view immediately reads the list from
 * ParametersContainer and pushes it through EachTripShowInterface in the same call.
 */
package com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.EachTrip;

import android.content.Context;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.Unit.LionGroupEachTripUnit;

import java.util.ArrayList;

public class EachTripPresenter extends MainPresenter {
    EachTripShowInterface mShowInterface;
    ArrayList<LionGroupEachTripUnit> mLionGroupEachTripList;

    public EachTripPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseViewInterface view) {
        super.attachView(view);
        // The attached view must implement EachTripShowInterface; otherwise this cast throws
        // ClassCastException.
        mShowInterface = (EachTripShowInterface) view;

        loadDailyTripData();
    }

    private void loadDailyTripData() {
        // After EachTripActivity.onDestroy this returns null, which then reaches the view
        // unchanged.
        mLionGroupEachTripList = ParametersContainer.getLionGroupEachTripList();
        mShowInterface.setEachTripData(mLionGroupEachTripList);
    }

}
