/*
 * Shows booking orders in two tabs, one per order status. TabsPagerAdapter builds a
 * BookingOrderListFragment for each position, passing that position's query status, and TabLayout
 * takes its tab titles from the localized status names. updateTotalCount fills the header count
 * text, which onCreate looks up first.
 */
package com.zenrarix.userappv3.general.BookingOrder.BookingOrderList;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.google.android.material.tabs.TabLayout;
import com.dorverel.eticket.query.utils.LogUtils;

/**
 * 交易清單活動
 */
public class BookingOrderPagesActivity  extends BaseActivity {
    /**
     * Parallel to ORDER_QUERY_STATUS: index i here is the tab title for status i there, so both
     * arrays must keep the same length and order. The localized names are read once, when the
     * activity is constructed.
     */
    private final String[] ORDER_TYPE_NAME = new String[] {
            LanguageService.shareInstance().getBookingOrderStatus("AVAILABLE"),
            LanguageService.shareInstance().getBookingOrderStatus("EXPIRED")
    };
    private final String[] ORDER_QUERY_STATUS = new String[] {
            "AVAILABLE",
            "EXPIRED"
    };

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView mOrderTotalNumber;
    /**
     * 交易清單Tabs适配器
     */
    public class TabsPagerAdapter extends FragmentPagerAdapter {

        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 queries AVAILABLE orders and position 1 queries EXPIRED orders. getCount
            // follows ORDER_TYPE_NAME, so the two arrays must stay the same length or this lookup
            // runs past the end of the status array.
            return BookingOrderListFragment.newInstance(position, ORDER_QUERY_STATUS[position]);
        }

        @Override
        public int getCount() {
            return ORDER_TYPE_NAME.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return ORDER_TYPE_NAME[position];
        }
    }

    // 更新數量
    public void updateTotalCount(int orderQuantity) {
        String text = LanguageService.shareInstance().getProductOrderOrderQuantity();
        // The localized template carries a {0} placeholder, and a count of 5 replaces every {0}
        // with 5. mOrderTotalNumber is only set in onCreate, so this must be called after it.
        text = text.replace("{0}", orderQuantity+"");
        mOrderTotalNumber.setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_order_list);

        showActionBar(LanguageService.shareInstance().getMyBooking());

        // Tabs 配置
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        TabsPagerAdapter mTabsAdapter;

        //Init Order Total Number
        mOrderTotalNumber = findViewById(R.id.orderText);

        //Create ViewPager
        mViewPager.setOffscreenPageLimit(ORDER_TYPE_NAME.length);
        mTabsAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mTabsAdapter);

        // setupWithViewPager copies the adapter's page titles into the tabs. The listener added
        // next moves the pager when a tab is selected.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LogUtils.d(TAG, "onTabUnselected " );
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                LogUtils.d(TAG, "onTabReselected" );
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
