/*
 * Shows a sale item's description in one of two modes, chosen in onCreate. If the intent carries a
 * non-empty "moreContent" string, that HTML text is shown in a scroll view and the tabs are
 * hidden. Otherwise a ViewPager, fed by TabsPagerAdapter, builds one SaleItemDescriptionFragment
 * per entry of the type lists from ParametersContainer, and the TabLayout is linked to it. The
 * name array sets the page count and tab titles, and the type array is indexed by the same
 * position, so it must hold at least as many entries.
 */
package com.zenrarix.userappv3.general.SaleItemDetailPage.DescriptionPage;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.UI.HtmlTextView;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.google.android.material.tabs.TabLayout;
import com.dorverel.eticket.query.utils.LogUtils;

public class SaleItemDescriptionActivity extends BaseActivity {

    /**
     * Both arrays are read when the activity object is built, before onCreate, and stay fixed for
     * its lifetime.
     */
    private final String[] DESCRIPTION_TYPE = ParametersContainer.getSaleItemDescriptionTypeList();
    private final String[] DESCRIPTION_TYPE_NAME = ParametersContainer.getSaleItemDescriptionTypeNameList();

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sale_item_description);
        // Sets a blank title first; each branch below then sets the real one.
        showActionBar("");
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.pager);

        String textContent = getIntent().getStringExtra("moreContent");
        // An empty string is treated like a missing extra, so "" falls through to the tabbed mode.
        if (textContent != null && textContent.length() > 0) {
            showActionBar(LanguageService.shareInstance().getSaleItemDetailItemBrief());
            ScrollView itemScrollView = (ScrollView) findViewById(R.id.item_scroll_view);
            itemScrollView.setVisibility(View.VISIBLE);
            HtmlTextView descriptionTextView = (HtmlTextView) findViewById(R.id.item_description_text_view);
            descriptionTextView.setText(textContent);
            // Single-text mode hides the tab strip and pager so only the scroll view shows.
            mTabLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
        } else {

            showActionBar(getIntent().getStringExtra("title"));

            // Index of the tab to open first; 0 when the caller passes none.
            int currentPosition =  getIntent().getIntExtra("specificPageIndex", 0);
            // The limit equals the page count, so every page stays alive once created. With 3
            // names, every page is within 3 of the current one and none is dropped when switching
            // tabs.
            mViewPager.setOffscreenPageLimit(DESCRIPTION_TYPE_NAME.length);
            TabsPagerAdapter  pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(pagerAdapter);
            // Builds one tab per adapter page, using getPageTitle for the labels.
            mTabLayout.setupWithViewPager(mViewPager);
            // Tab selection also moves the pager explicitly; unselect and reselect only log.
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
                    }
            );
            // Runs after the adapter and tabs are attached, so the tab strip follows the chosen
            // start page.
            mViewPager.setCurrentItem(currentPosition);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Inner class, so it reads the activity's two description arrays directly.
     */
    public class TabsPagerAdapter extends FragmentPagerAdapter {

        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return  SaleItemDescriptionFragment.newInstance(position, DESCRIPTION_TYPE[position]);
        }

        @Override
        public int getCount() {
            // Page count comes from the names array, which getItem's type lookup must match.
            return DESCRIPTION_TYPE_NAME.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return DESCRIPTION_TYPE_NAME[position];
        }
    }
}
