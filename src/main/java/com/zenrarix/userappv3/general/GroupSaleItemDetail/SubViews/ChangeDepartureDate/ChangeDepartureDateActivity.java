/*
 * Lets the user pick a different departure date for a group sale item, with one tab per month.
 * onCreate first calls initViewData, which reads the sale item from ParametersContainer and groups
 * its departure dates into per-month lists of string maps. It then sorts the month keys, builds
 * matching tab titles and publishes the map back to ParametersContainer for the fragments to read.
 * The pager adapter creates one fragment per month, and a tapped row leads to
 * goBackWithSelectedItem, which returns the chosen group id to the caller; onDestroy clears the
 * shared map.
 */
package com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.ChangeDepartureDate;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.LionGroupProductDateUnit;
import com.zenrarix.userappv3.general.Unit.LionGroupSaleItemUnit;
import com.zenrarix.userappv3.general.Utility.CalendarUnit;
import com.google.android.material.tabs.TabLayout;
import com.dorverel.eticket.query.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ChangeDepartureDateActivity extends BaseActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * Distinct month keys in yyyyMM form; they are sorted after grouping, and their order fixes
     * the page order.
     */
    private List<String> monthOfYearList = new ArrayList<>();
    /**
     * Tab titles kept parallel to monthOfYearList, so the same index always means the same month.
     */
    private List<String> monthOfYearTitleList = new ArrayList<>();
    /**
     * Maps a month key to its list of row maps, one map per departure date, with every value
     * stored as a string.
     */
    private HashMap<String, ArrayList> mLionGroupProductDateViewMap = new HashMap<>();

    LionGroupSaleItemUnit mLionGroupSaleItemUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_departure_date);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        showActionBar(title);

        // Must run before the pager is set up, because the offscreen limit and the adapter's
        // getCount and getPageTitle read the lists it fills.
        initViewData();

        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        // Keeps every month page alive once built, so switching tabs does not recreate fragments.
        mViewPager.setOffscreenPageLimit(monthOfYearList.size());

        final TabsPagerAdapter myPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(myPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.addOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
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

    private void initViewData() {
        mLionGroupSaleItemUnit = ParametersContainer.getLionGroupSaleItemUnit();
        List<LionGroupProductDateUnit> lionGroupProductDateUnitList = mLionGroupSaleItemUnit.lionGroupProductDateUnitList;

        // Group the departure dates by month (yyyyMM)
        for (LionGroupProductDateUnit item : lionGroupProductDateUnitList) {
            // Parses the full timestamp; its yyyyMM form below becomes the grouping key, so all
            // dates of one month share one list.
            Date departureDate = CalendarUnit.getSpecificDateFromString(item.departureDate, "yyyyMMddHHmmss");
            String monthOfYear = CalendarUnit.getDateStringByFormat(departureDate, "yyyyMM");

            // The linear contains check keeps each month once, in first-seen order until the sort
            // below.
            if (!monthOfYearList.contains(monthOfYear)) {
                monthOfYearList.add(monthOfYear);
            }

            // Get-or-create: a new list is made on a month's first date and stored by the put at
            // the end of the loop.
            ArrayList lionGroupProductDateList = mLionGroupProductDateViewMap.get(monthOfYear);
            if (lionGroupProductDateList == null) {
                lionGroupProductDateList = new ArrayList();
            }

            // Each row is flattened to strings keyed by the names the adapter reads; the adapter
            // parses salePrice back to an integer and compares dayOfWeek against weekday
            // characters to choose the text color.
            HashMap<String, String> groupDepartureDate = new HashMap<>();
            groupDepartureDate.put("lionProductGroupId", item.lionProductGroupId);
            groupDepartureDate.put("remainQuantity", String.valueOf(item.remainQuantity));
            groupDepartureDate.put("statusName", item.statusName);
            groupDepartureDate.put("totalQuantity", String.valueOf(item.totalQuantity));
            groupDepartureDate.put("salePrice", String.valueOf(item.salePrice));
            groupDepartureDate.put("lionGroupProductTourId", String.valueOf(item.lionGroupProductTourId));
            groupDepartureDate.put("tourNumber", String.valueOf(item.tourNumber));
            groupDepartureDate.put("day", String.valueOf(CalendarUnit.getDay(departureDate)));
            groupDepartureDate.put("dayOfWeek", CalendarUnit.getDayOfWeekString(CalendarUnit.getWeekdayIndex(departureDate)));

            lionGroupProductDateList.add(groupDepartureDate);
            mLionGroupProductDateViewMap.put(monthOfYear, lionGroupProductDateList);
        }

        // Fixed-width yyyyMM strings sort in date order, so the tabs run from the earliest month
        // to the latest.
        Collections.sort(monthOfYearList);

        for (String item : monthOfYearList) {
            String year = item.substring(0, 4);
            String month = item.substring(4);

            // Drop the leading zero of single-digit months
            if (!month.equals("10")) {
                // Month parts 01 to 09 lose their zero, 10 is kept whole, and 11 and 12 contain
                // none; for example, month part 03 gives the title year + " 3月".
                month = month.replace("0", "");
            }

            String monthOfYearTitle = year + " " + month + "月";
            monthOfYearTitleList.add(monthOfYearTitle);

        }
        // Fragments read this map when their views are created, so it must be set before then.
        ParametersContainer.setLionGroupProductDateViewMap(mLionGroupProductDateViewMap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared map, so a fragment that builds its view afterwards gets null and its
        // list shows zero rows.
        ParametersContainer.setLionGroupProductDateViewMap(null);
    }

    /**
     * Each page position indexes both monthOfYearList and monthOfYearTitleList, which have equal
     * size and order.
     */
    public class TabsPagerAdapter extends FragmentPagerAdapter {

        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The month key is passed as an argument, and the fragment uses it to look up its rows
            // in the shared map.
            return ChangeDepartureDateFragment.newInstance(position, monthOfYearList.get(position));
        }

        @Override
        public int getCount() {
            return monthOfYearList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return monthOfYearTitleList.get(position);
        }
    }

    public void goBackWithSelectedItem(String lionProductGroupId) {
        // Reuses the launching intent as the result data; when the result is RESULT_OK, the caller
        // reads the chosen id from the lionProductGroupId extra.
        getIntent().putExtra("lionProductGroupId", lionProductGroupId);
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
