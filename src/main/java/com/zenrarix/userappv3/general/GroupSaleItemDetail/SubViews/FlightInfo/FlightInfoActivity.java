/*
 * Lists a sale item's reference flights as stacked FlightInfoView rows. Attaching the presenter
 * synchronously fills the flight list through setFlightData, and initView then adds one row per
 * flight in list order. Only the final row carries an arrival-date memo.
 */
package com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.FlightInfo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.LionGroupFlightUnit;
import com.zenrarix.userappv3.general.Utility.CalendarUnit;

import java.util.ArrayList;
import java.util.Date;

public class FlightInfoActivity extends BaseActivity implements FlightInfoShowInterface {
    LinearLayout mContentContainer;
    ArrayList<LionGroupFlightUnit> mLionGroupFlightUnitList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_info);
        Intent intent = getIntent();
        showActionBar(intent.getStringExtra("title"));

        // attachView calls setFlightData before returning, so initView must run after it;
        // otherwise the flight list is still null.
        mPresenter = new FlightInfoPresenter(getApplicationContext());
        mPresenter.attachView(this);
        initView();
    }

    private void initView() {
        TextView topicTextView = (TextView) findViewById(R.id.topic_text_view);
        topicTextView.setText("參考航班");

        mContentContainer = (LinearLayout) findViewById(R.id.container_linear_layout);

        // endItem becomes true only on the last index. With 3 flights, indices 0 and 1 pass false
        // and index 2 passes true. An empty list adds no rows.
        boolean endItem = false;
        for (int i = 0; i < mLionGroupFlightUnitList.size(); i++) {
            if (i == mLionGroupFlightUnitList.size() - 1) {
                endItem = true;
            }
            addFlightUnitView(mLionGroupFlightUnitList.get(i), endItem);
        }
    }

    private void addFlightUnitView(LionGroupFlightUnit lionGroupFlightUnit, boolean endItem) {
        FlightInfoView mFlightInfoView = new FlightInfoView(getApplicationContext(), null, FlightInfoView.Type_SaleItemDetail);
        mFlightInfoView.setDirectionName(lionGroupFlightUnit.directionName);
        // departureDate is parsed as yyyy-MM-dd, turned into a weekday index, then into a weekday
        // label. The label is appended in parentheses after the original date text.
        Date date = CalendarUnit.getSpecificDateFromString(lionGroupFlightUnit.departureDate, "yyyy-MM-dd");
        int weekdayNumber = CalendarUnit.getWeekdayIndex(date);
        String weekString = CalendarUnit.getDayOfWeekString(weekdayNumber);
        mFlightInfoView.setDepartureDate(lionGroupFlightUnit.departureDate + "(" + weekString + ")");
        mFlightInfoView.setDepartTime(lionGroupFlightUnit.departTime);
        mFlightInfoView.setDepartureAirport(lionGroupFlightUnit.departureAirport);
        mFlightInfoView.setDepartureAirportId(lionGroupFlightUnit.departureAirportID);
        // The airline and the flight number are joined with a single space into one displayed
        // field.
        mFlightInfoView.setFlightNo(lionGroupFlightUnit.airline + " " + lionGroupFlightUnit.flightNo);
        mFlightInfoView.setArriveTime(lionGroupFlightUnit.arriveTime);
        mFlightInfoView.setArriveAirport(lionGroupFlightUnit.arriveAirport);
        mFlightInfoView.setArriveAirportId(lionGroupFlightUnit.arriveAirportID);
        // Only the last flight gets a memo, built from its arriveDate.
        if (endItem == true) {
            String mMemo = "抵達台灣日期 " + lionGroupFlightUnit.arriveDate;
            mFlightInfoView.setMemo(mMemo);
        }
        mContentContainer.addView(mFlightInfoView);
    }


    @Override
    public void setFlightData(ArrayList<LionGroupFlightUnit> lionGroupFlightUnitList) {
        // Called synchronously from the presenter's attachView, before initView reads the field.
        mLionGroupFlightUnitList = lionGroupFlightUnitList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
