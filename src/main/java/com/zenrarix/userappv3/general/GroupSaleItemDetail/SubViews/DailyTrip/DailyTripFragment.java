/*
 * Renders one day of the itinerary: its travel point, special note, three meal rows and a list of
 * attraction cards. Creating the view attaches a new DailyTripPresenter, whose attachView
 * synchronously calls back setDailyTripData with the shared day list. Only after that can the
 * fragment pick its day by page index and fill the layout. Tapping an attraction card goes through
 * the presenter, which calls back jumpToAttractionsPage to start AttractionsActivity when the
 * attraction has an introduction.
 */
package com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.DailyTrip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrarix.userappv3.general.Base.BaseFragment;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.LionGroupAttractionsUnit;
import com.zenrarix.userappv3.general.Unit.LionGroupDailyTripUnit;

import java.util.ArrayList;

public class DailyTripFragment extends BaseFragment implements DailyTripShowInterface
{
    private static final String ARG_PAGE_NUMBER = "pageNumber";
    private static final String ARG_DAYS = "days";

    private int mPageNumber;
    private int mDays;
    private LinearLayout mAttractionsLinearLayout;

    DailyTripPresenter mFragmentPresenter;
    ArrayList<LionGroupDailyTripUnit> mLionGroupDailyTripList;
    LionGroupDailyTripUnit mLionGroupDailyTrip;

    /**
     * Stores the arguments in a Bundle so they come back if the framework recreates the fragment.
     * page is the zero-based index into the day list, and days is that day's number from the
     * pager.
     */
    public static DailyTripFragment newInstance(int page, int days)
    {
        DailyTripFragment fragment = new DailyTripFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_NUMBER, page);
        args.putInt(ARG_DAYS, days);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	View rootView = inflater.inflate(R.layout.fragment_daily_trip, container, false);
        // The defaults, page 0 and day 1, apply only if an argument is absent.
        mPageNumber = getArguments().getInt(ARG_PAGE_NUMBER, 0);
        mDays = getArguments().getInt(ARG_DAYS, 1);

        mFragmentPresenter = new DailyTripPresenter(getContext());
        // Order matters: attachView fills mLionGroupDailyTripList through setDailyTripData, and
        // the next line indexes that list by page number, so the list must hold at least
        // mPageNumber + 1 entries.
        mFragmentPresenter.attachView(this);

        mLionGroupDailyTrip = mLionGroupDailyTripList.get(mPageNumber);
        updateDailyTripListView(rootView);
        
        return rootView;
    }

    private void updateDailyTripListView(View rootView)
    {
        // Travel point and special note are written only when non-empty, and otherwise the text
        // views keep what the layout gives them.
        if (mLionGroupDailyTrip.travelPoint != null && !"".equals(mLionGroupDailyTrip.travelPoint))
        {
            TextView data = (TextView) rootView.findViewById(R.id.travel_point_text_view);
            data.setText(mLionGroupDailyTrip.travelPoint);
        }

        if (mLionGroupDailyTrip.specialNote != null && !"".equals(mLionGroupDailyTrip.specialNote))
        {
            TextView data = (TextView) rootView.findViewById(R.id.special_note_text_view);
            data.setText(mLionGroupDailyTrip.specialNote);
        }

        ((TextView) rootView.findViewById(R.id.breakfast_text_view)).setText("早餐：");
        ((TextView) rootView.findViewById(R.id.breakfast_view)).setText("---");
        // By here the breakfast row shows its label and a "---" placeholder. A non-empty value
        // replaces the placeholder and makes both views visible. Lunch and dinner below work the
        // same way.
        if (mLionGroupDailyTrip.breakfast != null && !"".equals(mLionGroupDailyTrip.breakfast))
        {
            ((TextView) rootView.findViewById(R.id.breakfast_text_view)).setText("早餐：");
            ((TextView) rootView.findViewById(R.id.breakfast_view)).setText(mLionGroupDailyTrip.breakfast);
            ((TextView) rootView.findViewById(R.id.breakfast_text_view)).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.breakfast_view)).setVisibility(View.VISIBLE);
        }

        ((TextView) rootView.findViewById(R.id.lunch_text_view)).setText("午餐：");
        ((TextView) rootView.findViewById(R.id.lunch_view)).setText("---");
        if (mLionGroupDailyTrip.lunch != null && !"".equals(mLionGroupDailyTrip.lunch))
        {
            ((TextView) rootView.findViewById(R.id.lunch_text_view)).setText("午餐：");
            ((TextView) rootView.findViewById(R.id.lunch_view)).setText(mLionGroupDailyTrip.lunch);
            ((TextView) rootView.findViewById(R.id.lunch_text_view)).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.lunch_view)).setVisibility(View.VISIBLE);
        }

        ((TextView) rootView.findViewById(R.id.dinner_text_view)).setText("晚餐：");
        ((TextView) rootView.findViewById(R.id.dinner_view)).setText("---");
        if (mLionGroupDailyTrip.dinner != null && !"".equals(mLionGroupDailyTrip.dinner))
        {
            ((TextView) rootView.findViewById(R.id.dinner_text_view)).setText("晚餐：");
            ((TextView) rootView.findViewById(R.id.dinner_view)).setText(mLionGroupDailyTrip.dinner);
            ((TextView) rootView.findViewById(R.id.dinner_text_view)).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.dinner_view)).setVisibility(View.VISIBLE);
        }

        ((TextView) rootView.findViewById(R.id.topic_text_view)).setText("餐食");
        // The meal heading and content containers are shown in every case, so a day with no meals
        // still shows three placeholder rows.
        rootView.findViewById(R.id.meal_topic_container).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.meal_content_container).setVisibility(View.VISIBLE);

        rootView.findViewById(R.id.line).setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mAttractionsLinearLayout = (LinearLayout) rootView.findViewById(R.id.list_container);

        // Cards are appended in list order, and an empty attraction list leaves the container as
        // the layout gives it.
        for (int i = 0; i < mLionGroupDailyTrip.lionGroupAttractionsUnitList.size(); i++)
        {
            addAttractionsUnitView(mLionGroupDailyTrip.lionGroupAttractionsUnitList.get(i));
        }
    }

    private void addAttractionsUnitView(final LionGroupAttractionsUnit lionGroupAttractionsUnit)
    {
        LionGroupAttractionsView view = new LionGroupAttractionsView(getContext(), null);
        // The argument is not a String, so this calls View.setTag(Object) and stores the whole
        // unit as the view's tag. The String tag passed in setContent goes to the view's own
        // setTag overload instead and sets the tag text.
        view.setTag(lionGroupAttractionsUnit);
        view.setContent(lionGroupAttractionsUnit.name, lionGroupAttractionsUnit.imgUrl, lionGroupAttractionsUnit.tag, lionGroupAttractionsUnit.memo);
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener captures the final parameter, so each card reports its own image
                // URL and introduction.
                mFragmentPresenter.attractionsViewOnClick(lionGroupAttractionsUnit.imgUrl, lionGroupAttractionsUnit.introduction);
            }
        });

        mAttractionsLinearLayout.addView(view);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }
    
    @Override
	public void setDailyTripData(ArrayList<LionGroupDailyTripUnit> lionGroupDailyTripList)
	{
	    // The presenter calls this during attachView, before onCreateView reads the list.
	    this.mLionGroupDailyTripList = lionGroupDailyTripList;	
	}

	@Override
	public void jumpToAttractionsPage(String imgUrl, String introduction)
	{
		Intent intent = new Intent(getContext(), AttractionsActivity.class);

		// These keys match the ones AttractionsActivity reads in onCreate.
		intent.putExtra("imgUrl", imgUrl);
		intent.putExtra("introduction", introduction);
		nextPage(intent);
	}

}
