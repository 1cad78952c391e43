/*
 * Shows the user's favorite sale items in a vertical list, with an empty-state panel when there
 * are none. onCreate creates a FavoriteListPresenter and attaches this activity, which starts the
 * favorites query, and then initView wires the views. The presenter calls back updateFavoriteList
 * with results and jumpToSaleItemDetail after a tap. Taps and the empty-state button are forwarded
 * to the presenter rather than handled here.
 */
package com.zenrarix.userappv3.general.Favorite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrarix.userappv3.general.Adapter.ContentRecyclerViewAdapter;
import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.GroupSaleItemDetail.GroupSaleItemDetailActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.SaleItemDetailPage.SaleItemDetailActivity;
import com.zenrarix.userappv3.general.Unit.SaleItemUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;

import java.util.ArrayList;

public class MyFavoriteListActivity extends BaseActivity implements FavoriteListShowInterface {

    private View mEmptyView;
    private ImageView mEmptyIconView;
    private TextView mEmptyTitleView;
    private TextView mEmptySubTitleView;
    private TextView mEmptyButton;

    RecyclerView mRecyclerView;
    ContentRecyclerViewAdapter mAdapter;

    /**
     * Passes only the tapped position; the presenter maps it to an item in its own list.
     */
    ContentRecyclerViewAdapter.OnItemClickListener mOnItemClickListener = new ContentRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            ((FavoriteListPresenter)mPresenter).itemOnClick(position);
        }
    };

    @Override
    public void updateFavoriteList(ArrayList<SaleItemUnit> saleItemUnitArrayList) {
        mAdapter.putData(saleItemUnitArrayList);
        mAdapter.notifyDataSetChanged();
        // Exactly one of the list and the empty panel is visible: with 0 items the list is hidden,
        // and with 3 items the panel is hidden.
        if (saleItemUnitArrayList.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void jumpToSaleItemDetail(SaleItemUnit saleItemUnit) {
        Intent intent;
        // Group products open GroupSaleItemDetailActivity and all others open
        // SaleItemDetailActivity; both receive the item id under the saleItemId extra.
        if (saleItemUnit.isLionGroupProduct) {
            intent = new Intent(this, GroupSaleItemDetailActivity.class);
        } else {
            intent = new Intent(this, SaleItemDetailActivity.class);
        }
        intent.putExtra("saleItemId", saleItemUnit.saleItemId);
        nextPage(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_list);
        showActionBar(LanguageService.shareInstance().getMyFavorite());

        // The presenter is given the application context, not this activity.
        mPresenter = new FavoriteListPresenter(getApplicationContext());
        mPresenter.attachView(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mEmptyView = findViewById(R.id.empty_view);
        mEmptyIconView = mEmptyView.findViewById(R.id.empty_icon_view);
        mEmptyTitleView = mEmptyView.findViewById(R.id.empty_title_view);
        mEmptySubTitleView = mEmptyView.findViewById(R.id.empty_sub_title_view);
        mEmptyButton = mEmptyView.findViewById(R.id.empty_button);
        // The empty panel's icon is fixed, but its three texts come from LanguageService rather
        // than layout strings.
        mEmptyIconView.setBackgroundResource(R.drawable.bg_heart);
        mEmptyTitleView.setText(LanguageService.shareInstance().getMyFavorite());
        mEmptySubTitleView.setText(LanguageService.shareInstance().getDefaultFavoriteListEmpty());
        mEmptyButton.setText(LanguageService.shareInstance().getRecommendPurchase());

        mRecyclerView = findViewById(R.id.list_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // The adapter starts with an empty list and is filled later by updateFavoriteList.
        mAdapter = new ContentRecyclerViewAdapter(this, new ArrayList<SaleItemUnit>(), R.layout.view_sale_item_cell);
        mAdapter.setShowAllSaleItemList();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.attachOnItemClickListener(mOnItemClickListener, TAG);

        // The empty-state button asks the presenter to return to the main activity's index page.
        mEmptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FavoriteListPresenter)mPresenter).emptyButtonOnClick();
            }
        });
    }
}
