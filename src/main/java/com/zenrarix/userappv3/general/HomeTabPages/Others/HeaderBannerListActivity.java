/*
 * Shows the sale items of a header banner in a vertical list and opens a detail page for the item
 * tapped. onCreate creates a HeaderBannerListPresenter, attaches this activity as its view and
 * then builds the list. The presenter pushes items back through updateSaleItemList. Each tap goes
 * from the adapter's listener to the presenter's itemOnClick, which calls back
 * jumpToSaleItemDetail with the chosen item.
 */
package com.zenrarix.userappv3.general.HomeTabPages.Others;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrarix.userappv3.general.Adapter.ContentRecyclerViewAdapter;
import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.GroupSaleItemDetail.GroupSaleItemDetailActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.SaleItemDetailPage.SaleItemDetailActivity;
import com.zenrarix.userappv3.general.Unit.SaleItemUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.dorverel.eticket.query.utils.LogUtils;

import java.util.ArrayList;

public class HeaderBannerListActivity extends BaseActivity implements HeaderBannerListShowInterface {
    private RecyclerView mListRecyclerView;
    private ContentRecyclerViewAdapter mAdapter;

    /**
     * Replaces the adapter's data with the presenter's list and redraws it; mAdapter must already
     * exist, so this relies on initView having run.
     */
    @Override
    public void updateSaleItemList(ArrayList<SaleItemUnit> saleItemList) {
        LogUtils.d(TAG, "updateSmartCardList saleItemList size=" + saleItemList.size());
        mAdapter.putData(saleItemList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void jumpToSaleItemDetail(SaleItemUnit saleItem) {
        Intent intent;
        // Group products open the group detail page and all others open the plain one; both
        // receive only the item id, under the key saleItemId.
        if(saleItem.isLionGroupProduct == true) {
            intent = new Intent(this, GroupSaleItemDetailActivity.class);
        } else {
            intent = new Intent(this, SaleItemDetailActivity.class);
        }
        intent.putExtra("saleItemId", saleItem.saleItemId);
        nextPage(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_header_banner_list);
        showActionBar(LanguageService.shareInstance().getSpecificPackagetour());
        mPresenter = new HeaderBannerListPresenter(this.getApplicationContext());
        // attachView already sends the index query, so initView runs after it; the list must be
        // set up before a response reaches updateSaleItemList.
        mPresenter.attachView(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView(){
        mListRecyclerView = findViewById(R.id.list_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
        mListRecyclerView.setLayoutManager(linearLayoutManager);
        mListRecyclerView.setHasFixedSize(true);
        // The adapter starts with an empty list and is filled later by updateSaleItemList.
        mAdapter = new ContentRecyclerViewAdapter(this,  new ArrayList<SaleItemUnit>(), R.layout.view_favorite_item_content);
        mAdapter.setShowAllSaleItemList();
        mListRecyclerView.setAdapter(mAdapter);

        mAdapter.attachOnItemClickListener(mOnItemClickListener, TAG);
    }

    /**
     * Forwards the tapped adapter position to the presenter; the cast assumes mPresenter is the
     * HeaderBannerListPresenter set in onCreate.
     */
    ContentRecyclerViewAdapter.OnItemClickListener mOnItemClickListener = new ContentRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            ((HeaderBannerListPresenter)mPresenter).itemOnClick(position);
        }
    };

}
