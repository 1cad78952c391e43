/*
 * Shows one flight as a compound view. The constructor's type string picks which layout is
 * inflated into this LinearLayout, and initView then binds the ten text fields from the inflated
 * children. Each setter writes its text only when given non-null text. Memo visibility is
 * controlled separately from the memo text.
 */
package com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.FlightInfo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrarix.userappv3.general.R;

public class FlightInfoView extends LinearLayout {
    private Context mContext;
    private TextView directionNameView;
    private TextView departureDateView;
    private TextView departTimeView;
    private TextView departureAirportView;
    private TextView departureAirportIdView;
    private TextView flightNoView;
    private TextView arriveTimeView;
    private TextView arriveAirportView;
    private TextView arriveAirportIdView;
    private TextView memoView;

    /**
     * These strings select the layout in the constructor. Callers pass them rather than literals
     * so that equals matches.
     */
    public static String Type_SaleItemDetail = "SaleItemDetail";
    public static String Type_PaymentDetail = "PaymentDetail";

    public FlightInfoView(Context context, AttributeSet attrs, String viewType) {
        super(context, attrs);
        mContext = context;

        // viewType must be one of the two type strings. Any other value inflates nothing and
        // leaves every TextView field null, and a null viewType throws here.
        if (viewType.equals(Type_SaleItemDetail)) {
            initForSaleItemDetailType();
        } else if (viewType.equals(Type_PaymentDetail)) {
            initForPaymentDetailType();
        }
    }

    private void initForSaleItemDetailType() {
        // Inflating with this as the root attaches the layout's children directly under this view,
        // which is why initView can find them by id.
        inflate(getContext(), R.layout.view_group_sale_item_flight, this);
        initView();
    }

    private void initForPaymentDetailType() {
        inflate(getContext(), R.layout.view_payment_order_flight, this);
        initView();
    }

    /**
     * Both layouts must define all ten ids. findViewById returns null for any missing id, and the
     * matching setter would then throw.
     */
    private void initView() {
        directionNameView = (TextView) findViewById(R.id.direction_name_view);
        departureDateView = (TextView) findViewById(R.id.departure_date_view);
        departTimeView = (TextView) findViewById(R.id.depart_time_view);
        departureAirportView = (TextView) findViewById(R.id.departure_airport_view);
        departureAirportIdView = (TextView) findViewById(R.id.departure_airport_id_view);
        flightNoView = (TextView) findViewById(R.id.flight_no_view);
        arriveTimeView = (TextView) findViewById(R.id.arrive_time_view);
        arriveAirportView = (TextView) findViewById(R.id.arrive_airport_view);
        arriveAirportIdView = (TextView) findViewById(R.id.arrive_airport_id_view);
        memoView = (TextView) findViewById(R.id.memo_view);
    }

    /**
     * A null argument leaves the current text unchanged, while an empty string clears it. All the
     * setters below follow this rule.
     */
    public void setDirectionName(String text) {
        if (text != null) {
            directionNameView.setText(text);
        }
    }

    public void setDepartureDate(String text) {
        if (text != null) {
            departureDateView.setText(text);
        }
    }

    public void setDepartTime(String text) {
        if (text != null) {
            departTimeView.setText(text);
        }
    }

    public void setDepartureAirport(String text) {
        if (text != null) {
            departureAirportView.setText(text);
        }
    }

    public void setDepartureAirportId(String text) {
        if (text != null) {
            departureAirportIdView.setText(text);
        }
    }

    public void setFlightNo(String text) {
        if (text != null) {
            flightNoView.setText(text);
        }
    }

    public void setArriveTime(String text) {
        if (text != null) {
            arriveTimeView.setText(text);
        }
    }

    public void setArriveAirport(String text) {
        if (text != null) {
            arriveAirportView.setText(text);
        }
    }

    public void setArriveAirportId(String text) {
        if (text != null) {
            arriveAirportIdView.setText(text);
        }
    }

    /**
     * Setting memo text does not change its visibility. Call setMemoVisibility to show or hide the
     * memo row.
     */
    public void setMemo(String text) {
        if (text != null) {
            memoView.setText(text);
        }
    }

    /**
     * true makes the memo VISIBLE. false makes it GONE, so it takes no space in the layout.
     */
    public void setMemoVisibility(boolean bool) {
        if (bool == true) {
            memoView.setVisibility(VISIBLE);
        } else {
            memoView.setVisibility(GONE);
        }
    }
}
