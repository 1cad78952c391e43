/*
 * Shows a multi-day itinerary as swipeable tabs, one page per day. onCreate reads the day count
 * from the intent, builds the day numbers and tab titles, then links a ViewPager to a TabLayout
 * through the inner adapter, which creates one DailyTripFragment per day. The fragments read the
 * shared day list from ParametersContainer, and this activity sets that list to null when it is
 * destroyed.
 */
package com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.DailyTrip;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.R;
import com.google.android.material.tabs.TabLayout;
import com.dorverel.eticket.query.utils.LogUtils;

import java.util.ArrayList;

public class DailyTripActivity extends BaseActivity
{
	private ViewPager mViewPager;
	private TabLayout mTabLayout;
	
	ArrayList<Integer> mDailys = new ArrayList<>();
	ArrayList<String> mDailysTitle = new ArrayList<>();
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_trip);
        showActionBar(getIntent().getStringExtra("title"));
        // Fills mDailys and mDailysTitle, so it has to run before the offscreen limit and the
        // adapter below read their size.
        setTabTitle();
        
        mTabLayout = (TabLayout)findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        // With the day count as the limit, every day's page lies within range of any other, so a
        // page stays alive once created.
        mViewPager.setOffscreenPageLimit(mDailys.size());
        TabsPagerAdapter tabsPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(tabsPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
                LogUtils.d(TAG, "onTabUnselected ");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {
                LogUtils.d(TAG, "onTabReselected");
            }
        });
    }
    
    private void setTabTitle()
    {
    	// A missing extra gives one day, and a count of zero or less leaves both lists empty and
    	// the pager with no pages. For days = 3, mDailys is [1, 2, 3] and the titles are "第1天",
    	// "第2天", "第3天".
    	int days = getIntent().getIntExtra("days", 1);
    	String title;
    	
    	for (int i=1; i<=days; i++)
    	{
    		mDailys.add(i);
    		title = "第"+String.valueOf(i)+"天";
    		mDailysTitle.add(title);
    	}
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();        
        ParametersContainer.setLionGroupDailyTripList(null); 
    }
    
    public class TabsPagerAdapter extends FragmentPagerAdapter
    {
        public TabsPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        /**
         * Passes the zero-based position and that day's number, which is position + 1.
         */
        @Override
        public Fragment getItem(int position)
        {
            // getItem is called to instantiate the fragment for the given page. 
            return DailyTripFragment.newInstance(position, mDailys.get(position));
        }

        @Override
        public int getCount()
        {
            return mDailys.size();
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return mDailysTitle.get(position);
        }
    }
}
