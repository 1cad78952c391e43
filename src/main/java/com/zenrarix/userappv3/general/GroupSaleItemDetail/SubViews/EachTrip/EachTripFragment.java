/*
 * Shows one trip option page: a WebView holding the option's HTML information, plus hotel and meal
 * sections that appear only when their text is present. In onCreateView it creates a presenter,
 * and attaching the presenter synchronously calls setEachTripData. That call is what fills the
 * list before this fragment indexes it with its page number. The page number comes from the
 * arguments set in newInstance.
 */
package com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.EachTrip;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrarix.userappv3.general.Base.BaseFragment;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.LionGroupEachTripUnit;

import java.util.ArrayList;

public class EachTripFragment extends BaseFragment implements EachTripShowInterface {
    private static final String ARG_PAGE_NUMBER = "pageNumber";
    private static final String ARG_EACH = "each";
    private int mPageNumber;
    private int mEach;
    EachTripPresenter mFragmentPresenter;
    ArrayList<LionGroupEachTripUnit> mLionGroupEachTripList;
    LionGroupEachTripUnit mLionGroupEachTrip;

    /**
     * Values go in the arguments Bundle rather than fields, so they survive when the system
     * recreates the fragment.
     */
    public static EachTripFragment newInstance(int pageNumber, int each) {
        EachTripFragment fragment = new EachTripFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PAGE_NUMBER, pageNumber);
        bundle.putInt(ARG_EACH, each);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_each_trip, container, false);

        // The page number defaults to 0 and the option number to 1 if the arguments lack them.
        mPageNumber = getArguments().getInt(ARG_PAGE_NUMBER, 0);
        mEach = getArguments().getInt(ARG_EACH, 1);

        mFragmentPresenter = new EachTripPresenter(getContext());
        // attachView calls back into setEachTripData before returning, so this line must stay
        // ahead of the list lookup below or the list is still null.
        mFragmentPresenter.attachView(this);

        // The 0-based page number indexes the shared list directly, so the list needs at least
        // pageNumber+1 entries. Page 2 needs three entries.
        mLionGroupEachTrip = mLionGroupEachTripList.get(mPageNumber);

        WebView mWebView = (WebView) mView.findViewById(R.id.information);
        // The HTML string is rendered as UTF-8 with empty base and history URLs.
        mWebView.loadDataWithBaseURL("", mLionGroupEachTrip.information, "text/html", "UTF-8","");

        LinearLayout hotelLinearLayout = (LinearLayout) mView.findViewById(R.id.hotel_container);
        // The hotel row shows only for non-null, non-empty text. Otherwise it is GONE and takes no
        // layout space.
        if (mLionGroupEachTrip.hotel != null && !"".equals(mLionGroupEachTrip.hotel)) {
            hotelLinearLayout.setVisibility(View.VISIBLE);
            TextView hotelTopicTextView = (TextView) hotelLinearLayout.findViewById(R.id.hotel_topic_text_view);
            hotelTopicTextView.setText("旅館");
            TextView hotelContentTextView = (TextView) hotelLinearLayout.findViewById(R.id.hotel_content_text_view);
            hotelContentTextView.setText(mLionGroupEachTrip.hotel);
        } else {
            hotelLinearLayout.setVisibility(View.GONE);
        }

        LinearLayout mealLinearLayout = (LinearLayout) mView.findViewById(R.id.meal_container);
        // The meal section follows the same rule as the hotel section: it is visible only with
        // non-empty text.
        if (mLionGroupEachTrip.meal != null && !"".equals(mLionGroupEachTrip.meal)) {
            mealLinearLayout.setVisibility(View.VISIBLE);
            TextView mealTopicTextView = (TextView) mealLinearLayout.findViewById(R.id.meal_topic_text_view);
            mealTopicTextView.setText("餐食");
            TextView mealContentTextView = (TextView) mealLinearLayout.findViewById(R.id.meal_content_text_view);
            mealContentTextView.setText(mLionGroupEachTrip.meal);
        } else {
            mealLinearLayout.setVisibility(View.GONE);
        }

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void setEachTripData(ArrayList<LionGroupEachTripUnit> lionGroupEachTripList) {
        mLionGroupEachTripList = lionGroupEachTripList;
    }


}
