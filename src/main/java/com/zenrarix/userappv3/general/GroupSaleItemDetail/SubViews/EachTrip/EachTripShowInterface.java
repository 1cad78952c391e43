/*
 * Defines the callback through which EachTripPresenter hands the trip list to its view.
 */
package com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.EachTrip;

import com.zenrarix.userappv3.general.Unit.LionGroupEachTripUnit;

import java.util.ArrayList;

public interface EachTripShowInterface {
    void setEachTripData(ArrayList<LionGroupEachTripUnit> lionGroupEachTripList);
}
