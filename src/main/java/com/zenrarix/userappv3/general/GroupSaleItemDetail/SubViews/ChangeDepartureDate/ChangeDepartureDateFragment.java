package com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.ChangeDepartureDate;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenrarix.userappv3.general.Base.BaseFragment;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the departure dates of one month.
 * Use the {@link ChangeDepartureDateFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ChangeDepartureDateFragment
        extends BaseFragment
        implements ChangeDepartureDateShowInterface, LionGroupProductDateListAdapter.Callbacks {
    // the fragment initialization parameters
    private static final String ARG_PAGE_NUMBER = "pageNumber";
    private static final String ARG_MONTH_OF_YEAR = "monthOfYear";

    private int mPageNumber;
    private String mMonthOfYear;
    ChangeDepartureDatePresenter mFragmentPresenter;

    private ListView mListView;
    private LionGroupProductDateListAdapter mLionGroupProductDateListAdapter;

    private HashMap<String, ArrayList> mLionGroupProductDateViewMap = new HashMap<>();
    private ArrayList<HashMap<String, String>> mLionGroupProductDateList = new ArrayList<>();

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param pageNumber page index in the pager.
     * @param monthOfYear month shown, as yyyyMM.
     * @return A new instance of fragment ChangeDepartureDateFragment.
     */
    public static ChangeDepartureDateFragment newInstance(int pageNumber, String monthOfYear) {
        ChangeDepartureDateFragment fragment = new ChangeDepartureDateFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_NUMBER, pageNumber);
        args.putString(ARG_MONTH_OF_YEAR, monthOfYear);
        fragment.setArguments(args);
        return fragment;
    }

    public ChangeDepartureDateFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_departure_date, container, false);

        mPageNumber = getArguments().getInt(ARG_PAGE_NUMBER, 0);
        mMonthOfYear = getArguments().getString(ARG_MONTH_OF_YEAR, "");
        // Read from the shared container when the view is created, so a fragment restored before
        // the activity has published the map still finds it.
        mLionGroupProductDateViewMap = ParametersContainer.getLionGroupProductDateViewMap();
        // Gets null if the map is missing or the month has no key; the adapter then reports zero rows.
        mLionGroupProductDateList = mLionGroupProductDateViewMap == null ? null : mLionGroupProductDateViewMap.get(mMonthOfYear);

        mListView = (ListView) view.findViewById(R.id.list_view);
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        // The application context is passed, so row views are inflated without the activity theme.
        mLionGroupProductDateListAdapter = new LionGroupProductDateListAdapter(getActivity().getApplicationContext(), R.layout.view_group_departure_date_item, mLionGroupProductDateList, this);
        mListView.setAdapter(mLionGroupProductDateListAdapter);

        // A new presenter is made each time the view is created, for this page's month.
        mFragmentPresenter = new ChangeDepartureDatePresenter(getContext(), mMonthOfYear);
        mFragmentPresenter.attachView(this);

        return view;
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
    public void onStart() {
        super.onStart();
    }

    @Override
    public void selectedItem(String lionProductGroupId) {
        ((ChangeDepartureDateActivity)getActivity()).goBackWithSelectedItem(lionProductGroupId);
    }
}
