/*
 * Supplies the daily-trip view with the shared day list and decides whether an attraction tap
 * opens the detail page. Attaching a view stores it as a DailyTripShowInterface and then pushes
 * ParametersContainer's current list to it straight away.
 */
package com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.DailyTrip;

import android.content.Context;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.Unit.LionGroupDailyTripUnit;

import java.util.ArrayList;

public class DailyTripPresenter extends MainPresenter
{
    DailyTripShowInterface mShowInterface;
    ArrayList<LionGroupDailyTripUnit> mLionGroupDailyTripList; 
    
    public DailyTripPresenter(Context context)
    {
        super(context);
    }
        
    @Override
    public void attachView(BaseViewInterface view)
    {
        super.attachView(view);
        
        // The cast fails for any view that does not implement DailyTripShowInterface. It must be
        // stored before loadDailyTripData uses it.
        mShowInterface = (DailyTripShowInterface)view;
       
        loadDailyTripData();
    }
    
    private void loadDailyTripData()
    {        
        mLionGroupDailyTripList = ParametersContainer.getLionGroupDailyTripList();
        
        mShowInterface.setDailyTripData(mLionGroupDailyTripList);
    }
    
    /**
     * For Attractions view: attractionsList
     */
    public void attractionsViewOnClick(String imgUrl, String introduction)
    {
        // A tap whose introduction is null or empty is ignored, and the image URL is not checked.
        if (introduction != null && introduction.length() > 0)
        {
            mShowInterface.jumpToAttractionsPage(imgUrl, introduction);
        }
    }
}
