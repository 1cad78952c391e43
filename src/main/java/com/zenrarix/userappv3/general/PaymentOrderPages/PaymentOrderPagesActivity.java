/*
 * Shows the user's payment orders as tabs in a ViewPager. Each tab's fragment is built from its
 * index and a comma-joined status filter. PAYMENT_TYPE_NAME and PAYMENT_QUERY_STATUS are matched
 * by index, and the title array's length sets both the tab count and the offscreen limit.
 * updateTotalCount fills the order-count text from a localized template.
 */
package com.zenrarix.userappv3.general.PaymentOrderPages;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.PaymentOrderPages.PaymentOrderList.PaymentOrderListFragment;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.google.android.material.tabs.TabLayout;
import com.dorverel.eticket.query.utils.LogUtils;

public class PaymentOrderPagesActivity extends BaseActivity {
    /**
     * Used only to build filters by index; MANUAL (index 4) appears in no filter.
     */
    private final String[] ALL_STATUS = {"REFUND", "SUCCESS", "GROUPING", "WAITING", "MANUAL", "CONFIRM", "OVERDUE"};
    /**
     * Titles are read from LanguageService when the activity object is created.
     */
    private final String[] PAYMENT_TYPE_NAME = {LanguageService.shareInstance().getAll(),
            LanguageService.shareInstance().getPaymentStatus("SUCCESS", false),
            LanguageService.shareInstance().getPaymentStatus("CONFIRM", false),
            LanguageService.shareInstance().getPaymentStatus("OVERDUE", false) + "/" + LanguageService.shareInstance().getPaymentStatus("REFUND", false)};

    /**
     * Filters per tab: "" for all, "SUCCESS,GROUPING,WAITING", "CONFIRM", and "REFUND,OVERDUE".
     */
    private final String[] PAYMENT_QUERY_STATUS = {"", ALL_STATUS[1] +","+ ALL_STATUS[2] +","+ ALL_STATUS[3], ALL_STATUS[5], ALL_STATUS[0] + "," + ALL_STATUS[6]};

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView mOrderTotalNumber;

    public class TabsPagerAdapter extends FragmentPagerAdapter {

        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Only the position and its matching filter are passed to the fragment.
            return PaymentOrderListFragment.newInstance(i, PAYMENT_QUERY_STATUS[i]);
        }

        @Override
        public int getCount() {
            return PAYMENT_TYPE_NAME.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return PAYMENT_TYPE_NAME[position];
        }
    }

    public void updateTotalCount(int totalCount) {
        // Replaces "{0}" in the localized template with the count; for example, 12 fills the
        // template with "12".
        String mOrderyQuantityString = LanguageService.shareInstance().getProductOrderOrderQuantity().replace("{0}", totalCount + "");
        mOrderTotalNumber.setText(mOrderyQuantityString);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_order_list);
        showActionBar(LanguageService.shareInstance().getMyPayment());

        mTabLayout = findViewById(R.id.tabs);
        mViewPager = findViewById(R.id.pager);
        mOrderTotalNumber = findViewById(R.id.orderText);
        // The limit equals the tab count, so after creation every tab's fragment is kept rather
        // than recreated when paging away.
        mViewPager.setOffscreenPageLimit(PAYMENT_TYPE_NAME.length);
        final TabsPagerAdapter mTabsAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mTabsAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to match the chosen tab.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
