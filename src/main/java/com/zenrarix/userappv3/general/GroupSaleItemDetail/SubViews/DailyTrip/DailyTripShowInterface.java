/*
 * Callbacks the daily-trip presenter makes on its view: receive the shared day list, and open an
 * attraction's detail page.
 */
package com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.DailyTrip;

import com.zenrarix.userappv3.general.Unit.LionGroupDailyTripUnit;

import java.util.ArrayList;

public interface DailyTripShowInterface
{
	void setDailyTripData(ArrayList<LionGroupDailyTripUnit> lionGroupDailyTripList);
        
	/**
	 * For Attractions view: attractionsList
	 */
	void jumpToAttractionsPage(String imgUrl, String introduction);
}
