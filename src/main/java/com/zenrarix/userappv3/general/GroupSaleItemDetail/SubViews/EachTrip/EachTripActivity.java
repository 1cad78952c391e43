/*
 * Builds a tabbed pager with one page per trip option, using a count read from the launching
 * intent's "eachTotal" extra. setTabTitle fills the option numbers and tab titles first, because
 * the offscreen limit and the adapter both read those lists. Each page is an EachTripFragment that
 * reads its data from the shared list in ParametersContainer. onDestroy clears that shared list.
 */
package com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.EachTrip;

import android.content.Intent;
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

public class EachTripActivity extends BaseActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    ArrayList<Integer> mEach = new ArrayList<>();
    ArrayList<String> mEachTitle = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_each_trip);
        showActionBar(getIntent().getStringExtra("title"));
        // This must run before the pager setup below, because getCount and the offscreen limit
        // read mEach's size.
        setTabTitle();

        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.pager);

        // A limit equal to the page count keeps every option page alive after it is first built.
        // With eachTotal 3, the limit is 3.
        mViewPager.setOffscreenPageLimit(mEach.size());

        TabsPagerAdapter mAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // Only tab selection drives the pager here. Unselect and reselect events are logged and do
        // nothing else.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LogUtils.d(TAG, "onTabUnselected ");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                LogUtils.d(TAG, "onTabReselected");
            }
        });
    }

    private void setTabTitle() {
        Intent intent = getIntent();
        // If the extra is missing, the default of 1 still yields a single tab. A value of 0 or
        // less adds no pages.
        int totalEach = intent.getIntExtra("eachTotal", 1);

        // Tab numbering is 1-based for display
        for (int i = 1; i <= totalEach; i++) {
            // mEach holds 1..totalEach, so pager position p maps to option number p+1. For
            // example, totalEach 3 gives [1, 2, 3].
            mEach.add(i);
            String each = "第" +i +"種";
            mEachTitle.add(each);
        }
    }

    public class TabsPagerAdapter extends FragmentPagerAdapter {

        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            // index is the 0-based pager position, and mEach.get(index) is its 1-based option
            // number. Position 0 creates a fragment with arguments (0, 1).
            return EachTripFragment.newInstance(index, mEach.get(index));
        }

        @Override
        public int getCount() {
            return mEach.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mEachTitle.get(position);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the shared list here means any later EachTrip screen depends on the list being
        // set again before it opens.
        ParametersContainer.setLionGroupEachTripList(null);
    }
}
