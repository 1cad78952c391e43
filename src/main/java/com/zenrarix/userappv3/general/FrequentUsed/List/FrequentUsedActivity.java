/*
 * Shows frequently used records in a tabbed ViewPager of FrequentUsedListFragment pages, in one of
 * three modes read from the launching intent. Without flags it offers a Create toolbar button.
 * "isOnlyTouristMode" or "isOnlyAddressMode" turns the screen into a picker whose single page
 * lists tourists or received addresses, and goBackWithSelectedItem hands the chosen record back to
 * the caller. The fragments list backs the pager adapter. Each page is paired with a
 * FrequencyUsedObject holding the API paths and row layout for its kind.
 */
package com.zenrarix.userappv3.general.FrequentUsed.List;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.AddressDataUnit;
import com.zenrarix.userappv3.general.Unit.TouristInformationV2Unit;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class FrequentUsedActivity extends BaseActivity {

    /**
     * Tab titles by position. They are built when the activity object is constructed, so the
     * language strings are read before onCreate. The second array puts the address title first,
     * for the address-only page.
     */
    private final String[] TAB_TYPE_NAME =  {LanguageService.shareInstance().getFrequentUsedTourist(), LanguageService.shareInstance().getFrequentUsedAddress()};
    private final String[] TAB_TYPE_NAME_ADDRESS =  {LanguageService.shareInstance().getFrequentUsedAddress(), LanguageService.shareInstance().getFrequentUsedTourist()};
    private FrequentUsedListFragment mPassengerListFragment; //乘客資訊
    private FrequentUsedListFragment mReceivedAddressListFragment; //接送地點常用資訊

    private ArrayList<FrequentUsedListFragment> fragments = new ArrayList<>();
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private TextView mActionBarAddBtn;

    /**
     * Picker modes. If both are set, tourist mode takes precedence in onCreate and in
     * goBackWithSelectedItem.
     */
    private boolean mIsOnlyTouristMode = false;
    private boolean mIsOnlyAddressMode = false;

    /**
     * Returns the chosen item to the caller as the "data" extra with RESULT_OK, reusing the
     * launching intent so its other extras come back too. Tourist mode sends the unit's touristMap
     * and address mode sends its address. Without a picker mode nothing happens and the screen
     * stays open.
     */
    public void goBackWithSelectedItem(Object object) {

        if (mIsOnlyTouristMode) {
            TouristInformationV2Unit touristItem = (TouristInformationV2Unit) object;
            getIntent().putExtra("data",touristItem.touristMap);
            this.setResult(Activity.RESULT_OK, this.getIntent());
            this.finish();
        } else if (mIsOnlyAddressMode) {

            AddressDataUnit addressItem = (AddressDataUnit) object;

            getIntent().putExtra("data",addressItem.address);
            this.setResult(Activity.RESULT_OK, this.getIntent());
            this.finish();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frequent_used);

        mIsOnlyTouristMode = getIntent().getBooleanExtra("isOnlyTouristMode", false);
        mIsOnlyAddressMode = getIntent().getBooleanExtra("isOnlyAddressMode", false);

        List<View> btnList = new ArrayList<>();
        // The Create button exists only when neither picker mode is set; in picker modes
        // mActionBarAddBtn stays null.
        if ((mIsOnlyTouristMode == false) && (mIsOnlyAddressMode == false)) {
            //初始化ActionBarAddButton
            mActionBarAddBtn = new TextView(getApplicationContext());
            mActionBarAddBtn.setText(LanguageService.shareInstance().getCreate());
            mActionBarAddBtn.setTextColor(getResources().getColor(R.color.white));
            mActionBarAddBtn.setGravity(Gravity.CENTER_VERTICAL);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_END);
            mActionBarAddBtn.setLayoutParams(lp);
            mActionBarAddBtn.setTag("addTouristDetail");
            btnList.add(mActionBarAddBtn);
        }

        showActionBar(LanguageService.shareInstance().getGeneralInfo(), 0, btnList);

        mTabLayout = (TabLayout)findViewById(R.id.tabs);
        mViewPager = (ViewPager)findViewById(R.id.pager);

        // After recreation the FragmentManager already holds the page fragment. The restored
        // instance replaces the fresh one so the pager and this field refer to the same object; if
        // several are found, the last one wins.
        mPassengerListFragment = FrequentUsedListFragment.newInstance(0);
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof FrequentUsedListFragment) {
                mPassengerListFragment = (FrequentUsedListFragment) restored;
            }
        }
        // Arguments: list and delete API paths, the id key and result list key used in responses,
        // and the row layout.
        FrequencyUsedObject frequencyUsedObject = new FrequencyUsedTouristObject("userTouristInformationList","userTouristInformationDelete","touristInformationId","touristInformationList",R.layout.view_frequent_used_tourist);
        mPassengerListFragment.loadFrequencyUsedObject(frequencyUsedObject);

        // The address picker's one page lists received addresses instead; it is the page found
        // above when the screen turns. Browsing lists tourists only, so the
        // "addReceivedAddressDetail" tag is never set.
        if (mIsOnlyTouristMode == true) {
            fragments.add(mPassengerListFragment);
        } else if (mIsOnlyAddressMode == false) {

            fragments.add(mPassengerListFragment);
        } else {
            // In address mode the same fragment is reused and is given the address object after
            // the tourist one.
            mReceivedAddressListFragment = mPassengerListFragment;
            mReceivedAddressListFragment.loadFrequencyUsedObject(new FrequencyUsedAddressObject("userReceiveAddressList","userReceiveAddressDelete","receiveAddressId","receiveAddressList",R.layout.view_frequent_used_address));
            fragments.add(mReceivedAddressListFragment);
        }

        // Keeps every page alive, one per fragment, so switching tabs does not rebuild the lists.
        mViewPager.setOffscreenPageLimit(fragments.size());

        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Picker modes return early, which also keeps the still-null Create button from
                // being touched.
                if (mIsOnlyTouristMode || mIsOnlyAddressMode) {
                    return;
                }
                mViewPager.setCurrentItem(tab.getPosition());

                // The Create button's tag follows the selected tab so that doToolbarButtonClick
                // opens the matching detail screen.
                if (tab.getPosition() == 0) {
                    // 顯示在 0（乘客列表）要加上『新增乘客資訊』的功能
                    mActionBarAddBtn.setTag("addTouristDetail");
                } else {
                    mActionBarAddBtn.setTag("addReceivedAddressDetail");
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    //創建新資料
    protected void doToolbarButtonClick(View view) {

        // Dispatches on the tag set in onCreate or onTabSelected, so the clicked view must carry a
        // tag.
        if (view.getTag().toString().equals("addTouristDetail")) {
            // 進到乘客資訊detail頁面
            mPassengerListFragment.addNewDetail();
        } else if (view.getTag().toString().equals("addReceivedAddressDetail")) {
            // 進到接送地點detail頁面
            mReceivedAddressListFragment.addNewDetail();
        }
    }

    /**
     * Serves pages straight from fragments, so the tab count equals its size. In address mode
     * titles come from the address-first array, so the single page is labelled with the address
     * title.
     */
    public class TabsPagerAdapter extends FragmentPagerAdapter {

        public TabsPagerAdapter(FragmentManager fragmentManager){
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mIsOnlyAddressMode ? TAB_TYPE_NAME_ADDRESS[position] : TAB_TYPE_NAME[position];
        }
    }
}
