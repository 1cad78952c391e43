/*
 * Shows the stores of one cross-store area as a scrolling list under a tappable category header,
 * acting as the view for CrossStorePresenter. onCreate wires the recycler adapter's row-action
 * listeners, then creates the presenter from the category map in ParametersContainer. Attaching
 * the view makes the presenter at once push the "ALL" store list back through
 * updateCrossStoreCategoryList. Tapping the header swaps the store list for a category ListView;
 * picking a category sends its position to the presenter, which sets the header text and reloads
 * the list. Row taps for phone, address, link and open time reach the presenter by adapter
 * position and come back as call, map, browser or store-page requests.
 */
package com.zenrarix.userappv3.general.SaleItemDetailPage.CrossStorePage;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrarix.userappv3.general.Adapter.ContentRecyclerViewAdapter;
import com.zenrarix.userappv3.general.Adapter.QueryItemAdapter;
import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.SaleItemDetailPage.StorePage.StoreActivity;
import com.zenrarix.userappv3.general.Unit.CrossStoreCategoryUnit;
import com.zenrarix.userappv3.general.Unit.StoreUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;

import java.util.ArrayList;
import java.util.HashMap;

public class CrossStoreActivity extends BaseActivity implements CrossStoreShowInterface {

    QueryItemAdapter mQueryItemAdapter;
    /**
     * Category id to category, read once in onCreate and handed to the presenter, which keeps the
     * same map.
     */
    HashMap<String, CrossStoreCategoryUnit> mCrossStoreCategoryMap;

    /**
     * Action tag shared by the header click, showQueryItemArray and showSelectedItem; the
     * presenter compares tags against the same literal text, so the two must stay equal.
     */
    final String kSearchAction_Store_Category = "kSearchAction_Store_Category";

    ContentRecyclerViewAdapter mAdapter;

    // View Initialization
    ListView mQueryItemListView;                        // list view for store type
    RecyclerView mRecyclerView;
    TextView mSelectedCategoryTextView;                 // Display the selected store category

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cross_store);

        mCrossStoreCategoryMap = ParametersContainer.getCrossStoreCategoryMap();

        showActionBar(LanguageService.shareInstance().getProductInfoCrossStoreTitle());

        // Initialization for Header
        mSelectedCategoryTextView = (TextView) findViewById(R.id.category_text_view);
        mSelectedCategoryTextView.setText(LanguageService.shareInstance().getAll());

        // Component Initialization
        mQueryItemListView = (ListView) findViewById(R.id.list_filter_item_view);

        // Store's list recycler view initialization
        mRecyclerView = (RecyclerView) findViewById(R.id.list_recycler_view);
        // Vertical list; setHasFixedSize tells RecyclerView that changes to its content do not
        // change the size of the view itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Starts empty; rows arrive only when the presenter calls updateCrossStoreCategoryList.
        mAdapter = new ContentRecyclerViewAdapter(this, new ArrayList<StoreUnit>());
        mRecyclerView.setAdapter(mAdapter);
        // Each row action is forwarded to the presenter with its adapter position, and the
        // presenter uses that position to index its current store list, so the adapter must show
        // that same list in the same order.
        mAdapter.attachOnPhoneItemClickListener(mOnPhoneItemClickListener, TAG);
        mAdapter.attachOnAddressItemClickListener(mOnAddressItemClickListener, TAG);
        mAdapter.attachOnLinkItemClickListener(mOnLinkItemClickListener, TAG);
        mAdapter.attachOnOpenTimeItemClickListener(mOpenTimeItemClickListener, TAG);
        mAdapter.attachOnItemShowListener(mOnItemShowListener);

        // 將mCrossStoreCategoryMap提供給presenter後，並可選定要最初呈現哪個商圈場店,預設是All
        mPresenter = new CrossStorePresenter(getApplicationContext(), mCrossStoreCategoryMap);
        // attachView builds the category list and immediately calls back
        // updateCrossStoreCategoryList, which touches mAdapter and both list views, so all of them
        // must be set up before this line.
        mPresenter.attachView(this);


        // The whole header area opens or closes the category picker.
        findViewById(R.id.category_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CrossStorePresenter)mPresenter).searchActionOnClick(kSearchAction_Store_Category);
            }
        });
    }

    @Override
    public void updateCrossStoreCategoryList(ArrayList<StoreUnit> crossStoreUnitArrayList) {
        // Replaces the rows and closes any open category picker, so picking a category always
        // returns to the store view.
        mAdapter.putStoreData(crossStoreUnitArrayList);
        mAdapter.notifyDataSetChanged();

        mQueryItemListView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);

        // An empty list leaves both views hidden: a category whose store list has zero entries
        // shows nothing below the header.
        if (crossStoreUnitArrayList.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showQueryItemArray(final String actionType) {
        // 如果arrayList已經有秀出來的話，就把他收回去
        if (mQueryItemListView != null && mQueryItemListView.getVisibility() != View.GONE) {
            mQueryItemListView.setVisibility(View.GONE);

            mRecyclerView.setVisibility(View.VISIBLE);

        } else {
            // 被選定動作後收起已選項目
            mRecyclerView.setVisibility(View.GONE);

            // 更換list內容
            if (actionType.equals(kSearchAction_Store_Category)){
                // Rebuilt on each opening from the presenter's query list and its current category
                // id, so the picker reflects the latest selection.
                mQueryItemAdapter = new QueryItemAdapter<>(this,
                        R.layout.view_query_item,
                        actionType,
                        ((CrossStorePresenter)mPresenter).mQueryUnitArrayList,
                        ((CrossStorePresenter)mPresenter).mStoreCategoryId,
                        onItemArrayClickListener
                );
            }

            mQueryItemListView.setAdapter(mQueryItemAdapter);
            mQueryItemListView.setVisibility(View.VISIBLE);
            // Drawable alpha runs from 0 to 255, so 80 leaves the picker's background mostly
            // transparent.
            mQueryItemListView.getBackground().setAlpha(80);

            // The clicked position indexes the presenter's mQueryUnitArrayList, since the adapter
            // was built from that list; the listener is set again on each opening and captures
            // this call's actionType.
            mQueryItemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ((CrossStorePresenter)mPresenter).queryItemOnClick(position, actionType);
                }
            });
        }
    }

    @Override
    public void showSelectedItem(String actionType, String selectedItem) {
        // Tags other than the category action leave the header unchanged.
        if (actionType.equals(kSearchAction_Store_Category)) {
            mSelectedCategoryTextView.setText(selectedItem);
        }
    }

    @Override
    public void callSupportPhone(String phoneNumber) {
        callPhoneNumber(phoneNumber);
    }

    private void callPhoneNumber(String phoneNumber) {
        try {
            // Runtime permission is checked only above API 22; on 22 and below the permission
            // granted at install lets the call start directly.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {

                    // Ask for permission
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                            101);

                } else {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + phoneNumber));
                    startActivity(callIntent);
                }
            } else {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + phoneNumber));
                startActivity(callIntent);
            }

        } catch (Exception e) {
            LogUtility.ed(e, "");
        }
    }

    @Override
    public void openGoogleMap(Double latitude, Double longtitude) {
        // The coordinates are joined into the daddr query value; for example latitude 1.5 and
        // longitude 2.25 give "daddr=1.5,2.25".
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?daddr=" + latitude + "," + longtitude)
        );
        startActivity(intent);
    }

    @Override
    public void openWebbrowser(String url) {
        Intent webbrowserIntent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse(url)
        );
        startActivity(webbrowserIntent);
    }

    @Override
    public void jumpToStoreActivity(StoreUnit storeUnit) {
        // putExtra compiling with StoreUnit means it is Serializable or Parcelable; the receiving
        // page must read it under the key "data".
        Intent intent = new Intent(CrossStoreActivity.this, StoreActivity.class);
        intent.putExtra("data", storeUnit);
        nextPage(intent);
    }


    ///////////////////////////////////////////////////////////
    /////// RECYCLER VIEW /////////////////////////////////////
    ///////////////////////////////////////////////////////////
    ContentRecyclerViewAdapter.OnPhoneItemClickListener mOnPhoneItemClickListener =
            new ContentRecyclerViewAdapter.OnPhoneItemClickListener() {
                @Override
                public void onPhoneItemClick(View view, int position) {
                    ((CrossStorePresenter)mPresenter).onActionItemClick("action_call_phone", position);
                }
            };
    ContentRecyclerViewAdapter.OnAddressItemClickListener mOnAddressItemClickListener =
            new ContentRecyclerViewAdapter.OnAddressItemClickListener() {
                @Override
                public void onAddressItemClick(View view, int position) {
                    ((CrossStorePresenter)mPresenter).onActionItemClick("action_positioning", position);
                }
            };
    ContentRecyclerViewAdapter.OnLinkItemClickListener mOnLinkItemClickListener =
            new ContentRecyclerViewAdapter.OnLinkItemClickListener() {
                @Override
                public void onLinkItemClick(View view, int position) {
                    ((CrossStorePresenter)mPresenter).onActionItemClick("action_link", position);
                }
            };
    ContentRecyclerViewAdapter.OnOpenTimeItemClickListener mOpenTimeItemClickListener =
            new ContentRecyclerViewAdapter.OnOpenTimeItemClickListener() {
                @Override
                public void onOpenTimeItemClick(View view, int position) {
                    ((CrossStorePresenter)mPresenter).onActionItemClick("action_open_time", position);
                }
            };
    /**
     * Fired when the last row is shown; the presenter reloads the current category's list from the
     * map.
     */
    ContentRecyclerViewAdapter.OnItemShowListener mOnItemShowListener =
            new ContentRecyclerViewAdapter.OnItemShowListener() {
                @Override
                public void itemReachLast() {
                    ((CrossStorePresenter)mPresenter).reachLastItemEvent();
                }
            };
    QueryItemAdapter.OnItemClickListener onItemArrayClickListener = new QueryItemAdapter.OnItemClickListener() {
    };


}
