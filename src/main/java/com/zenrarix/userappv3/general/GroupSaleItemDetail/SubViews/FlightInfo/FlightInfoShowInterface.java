/*
 * Defines the callback through which FlightInfoPresenter hands the flight list to its view.
 */
package com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.FlightInfo;

import com.zenrarix.userappv3.general.Unit.LionGroupFlightUnit;

import java.util.ArrayList;

public interface FlightInfoShowInterface {
    void setFlightData(ArrayList<LionGroupFlightUnit> mLionGroupFlightUnitList);
}
