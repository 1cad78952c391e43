/*
 * Shows a user's coupons in three swipeable tabs (available, used and expired), each backed by a
 * list fragment created for its status, with one search box and a scan button above them. The
 * activity keeps the current search text in mKeyword and hands it to the fragment of the selected
 * tab. Switching tabs only passes the keyword along, while Enter, the search button, the close
 * button or a successful scan result also make a fragment reload. Scan and clear-search clicks go
 * through a CouponTicketPresenter, which calls back into this activity through
 * CouponTicketShowInterface.
 */
package com.zenrarix.userappv3.general.CouponTicket.CouponList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.HomeTabPages.ScanCode.ScanCodeActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.CouponUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.google.android.material.tabs.TabLayout;
import com.dorverel.eticket.query.utils.LogUtils;

import java.util.ArrayList;

public class CouponTicketPagesActivity extends BaseActivity implements CouponTicketShowInterface{
    /**
     * Tab titles, localized when the activity is constructed; index i must match
     * ORDER_QUERY_STATUS[i], and the length of this array sets the number of pages.
     */
    private final String[] ORDER_TYPE_NAME
            = {
            LanguageService.shareInstance().getProductOrderStatus("AVAILABLE"),
            LanguageService.shareInstance().getProductOrderStatus("USED"),
            LanguageService.shareInstance().getProductOrderStatus("EXPIRED")
    };
    private final String[] ORDER_QUERY_STATUS = {"AVAILABLE", "USED", "EXPIRED"};
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private EditText mSearchEditText;

    public String mKeyword = "";

    private CouponTicketShowInterface listener;
    private static int scanCodeActivityRequestCode;

    /**
     * Index of the selected tab, 0 to 2, starting on the first (available) tab; search actions
     * reload the fragment at this index.
     */
    private int statusPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_ticket_list);

        showActionBar(LanguageService.shareInstance().getExclusiveOffer());
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mSearchEditText = (EditText) findViewById(R.id.coupon_ticket_list_search_edit_text);

        CouponTicketPagesActivity.TabsPagerAdapter adapter = new CouponTicketPagesActivity.TabsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // With three pages, a limit of three keeps every page fragment alive, so
        // setFragmentKeyword can reach any tab's fragment.
        mViewPager.setOffscreenPageLimit(ORDER_TYPE_NAME.length);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reads the search box again and stores its text in the new tab's fragment with
                // isSearch false, so a tab switch sends no query.
                statusPosition = tab.getPosition();

                mViewPager.setCurrentItem(tab.getPosition());
                mKeyword = mSearchEditText.getText().toString();
                setFragmentKeyword(statusPosition, false);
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

        ImageView scanCodeButton = (ImageView) findViewById(R.id.button1);
        scanCodeButton.setBackgroundResource(R.drawable.common_icon_scan);
        // The presenter only forwards this click to jumpToScanCodePage with an empty title.
        scanCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CouponTicketPresenter) mPresenter).scanCodeOnClick("");
            }
        });

        mSearchEditText.setHint(LanguageService.shareInstance().getCouponListSearchBar());
        mSearchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-down half of Enter, so one press triggers one search;
                // returning true consumes it, and any other key falls through to the EditText.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    searchKeyword();
                    return true;
                }
                return false;
            }
        });
        mSearchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Posted to the view's queue so the keyboard request runs after the focus change
                // is handled; it runs both when focus is gained and when it is lost, since the
                // flag is not checked.
                mSearchEditText.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(mSearchEditText, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }});
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps mKeyword in step with each edit, but nothing reloads until a search action
                // calls searchKeyword.
                mKeyword = mSearchEditText.getText().toString();
            }
        });
        View searchView =  findViewById(R.id.search_view);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchKeyword();
            }
        });
        findViewById(R.id.search_close_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CouponTicketPresenter) mPresenter).searchCloseOnClick();

                // Runs after the presenter has emptied the box through clearSearchText, so the
                // reload queries the current tab with an empty keyword.
                searchKeyword();
            }
        });
        // Created last; the click listeners above read mPresenter only when clicked, after
        // onCreate has finished, and attachView makes this activity the presenter's view.
        mPresenter = new CouponTicketPresenter(getApplicationContext());
        mPresenter.attachView(this);
    }

    /**
     * Takes the box's current text and makes the selected tab's fragment reload with it.
     */
    private void searchKeyword(){
        mKeyword = mSearchEditText.getText().toString();
        setFragmentKeyword(statusPosition, true);
    }

    /**
     * Called from getItem for each page created, so it holds the most recently created fragment.
     */
    public void setListener(CouponTicketShowInterface listener) {
        this.listener = listener;
    }

    @Override
    public void jumpToScanCodePage(String title) {
        Intent intent = new Intent(this, ScanCodeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra(ScanCodeActivity.SCAN_TYPE, ScanCodeActivity.SCAN_TYPE_COUPON);
        nextPageForResult(intent, scanCodeActivityRequestCode);
    }

    @Override
    public void jumpToCouponDetail(String queryId) {

    }

    @Override
    public void updateOrderList(ArrayList<CouponUnit> supplierInfoUnitArrayList) {

    }

    @Override
    public void showQRCodeDialog(CouponUnit couponUnit) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A successful scan reloads the first (available) tab with the current keyword,
            // whichever tab is showing.
            setFragmentKeyword(0, true);
        }
    }

    @Override
    public void clearSearchText() {
        mSearchEditText.setText("");
        // Requesting focus again also fires the focus listener, which asks for the soft keyboard.
        mSearchEditText.requestFocus();
        mKeyword = "";
    }

    private void setFragmentKeyword(int position, boolean isSearch) {
        // Looks the fragment up by its index in the fragment manager's list, so that list must
        // hold the page fragments in tab order, and the entry must be a CouponTicketListFragment
        // or the cast throws.
        CouponTicketListFragment fragment = (CouponTicketListFragment) getSupportFragmentManager().getFragments().get(position);
        fragment.mQueryKeyword = mKeyword;
        if (isSearch)
            fragment.reloadData();
    }

    public class TabsPagerAdapter extends FragmentPagerAdapter {
        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its position and the matching status string, e.g. position 1 gets
            // "USED".
            CouponTicketListFragment fragment = CouponTicketListFragment.newInstance(position, ORDER_QUERY_STATUS[position]);
            setListener(fragment);
            return fragment;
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
}
