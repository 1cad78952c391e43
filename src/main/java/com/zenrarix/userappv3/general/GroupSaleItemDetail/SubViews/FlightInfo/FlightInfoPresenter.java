/*
 * Supplies the flight list for the current sale item: attaching a view reads the list from the
 * shared sale item in ParametersContainer and passes it straight to the view through
 * FlightInfoShowInterface.
 */
package com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.FlightInfo;

import android.content.Context;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.Unit.LionGroupFlightUnit;

import java.util.ArrayList;

public class FlightInfoPresenter extends MainPresenter {
    FlightInfoShowInterface mShowInterface;
    ArrayList<LionGroupFlightUnit> mLionGroupFlightUnitList;

    public FlightInfoPresenter(Context context) {
        super(context);
    }

    private void loadFlightData() {
        // The shared sale item, its product unit and the flight list must all be set before this
        // screen opens; a null anywhere in the chain fails here.
        mLionGroupFlightUnitList = ParametersContainer.getLionGroupSaleItemUnit().lionGroupProductUnit.lionGroupFlightUnitList;
        mShowInterface.setFlightData(mLionGroupFlightUnitList);
    }

    @Override
    public void attachView(BaseViewInterface view) {
        super.attachView(view);
        // The attached view must implement FlightInfoShowInterface, or this cast throws.
        mShowInterface = (FlightInfoShowInterface) view;
        loadFlightData();
    }
}
