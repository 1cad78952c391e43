/*
 * Presenter for one month's departure-date page. The fragment constructs it with its yyyyMM key
 * and then attaches itself as the view, which this presenter also keeps typed as
 * ChangeDepartureDateShowInterface.
 */
package com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.ChangeDepartureDate;

import android.content.Context;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class ChangeDepartureDatePresenter extends MainPresenter {

    private String mMonthOfYear;
    public HashMap<String, ArrayList> mDailyViewList = new HashMap<>();

    private ChangeDepartureDateShowInterface mShowInterface;

    public ChangeDepartureDatePresenter(Context context, String monthOfYear) {
        super(context);
        mMonthOfYear = monthOfYear;
    }

    @Override
    public void attachView(BaseViewInterface fragmentShowInterface) {
        super.attachView(fragmentShowInterface);
        mShowInterface = (ChangeDepartureDateShowInterface) fragmentShowInterface;
    }

    public void departureDateItemOnClick(){

    }
}
