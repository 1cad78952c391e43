/*
 * Lists sale items for a search, category or topic page, acting as the view half of a presenter
 * pair: the presenter calls the SaleItemListShowInterface methods here, and taps, Enter in the
 * search box and reaching the last item are sent back to it. onCreate reads the "condition" extra
 * to set up the header, then builds the presenter from that condition and the "queryId" extra and
 * attaches this activity. The screen switches among the item RecyclerView, a ListView of area,
 * category or sort choices, and an empty-result view. A bar of chosen conditions is shown or
 * hidden based on the category label.
 */
package com.zenrarix.userappv3.general.SaleItemListPage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrarix.userappv3.general.Adapter.ContentRecyclerViewAdapter;
import com.zenrarix.userappv3.general.Adapter.QueryItemAdapter;
import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.GroupSaleItemDetail.GroupSaleItemDetailActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.SaleItemDetailPage.SaleItemDetailActivity;
import com.zenrarix.userappv3.general.Unit.QueryUnit;
import com.zenrarix.userappv3.general.Unit.SaleItemUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;

import java.util.ArrayList;
import java.util.List;

public class SaleItemListActivity extends BaseActivity implements SaleItemListShowInterface {

    // Recycler view
    RecyclerView mRecyclerView;
    /**
     * Created once in recyclerViewInit and reused: each updateList call pushes a new list into it
     * rather than replacing the adapter.
     */
    ContentRecyclerViewAdapter mAdapter;

    /**
     * Choice list for the area, category or sort filter, drawn in place of the RecyclerView while
     * open.
     */
    ListView mItemListView;
    QueryItemAdapter mQueryItemAdapter;
    EditText mSearchEditText;
    TextView mSelectedAreaTextView;
    TextView mSelectedCategoryTextView;
    // empty view
    View mEmptyView;
    ImageView mEmptyIconView;
    TextView mEmptyTitleView;
    TextView mEmptySubTitleView;
    TextView mEmptyButton;

    /**
     * Action keys sent to the presenter by the three filter buttons and received back in
     * showQueryItemArray and showSelectedItem, where they are matched with equals.
     */
    final String kSearchAction_Area = "kSearchAction_Area";
    final String kSearchAction_Category = "kSearchAction_Category";
    final String kSearchAction_Sort = "kSearchAction_Sort";

    /**
     * Sends the tapped row's position to the presenter, which resolves the item and may call
     * jumpToSaleItemDetail.
     */
    ContentRecyclerViewAdapter.OnItemClickListener mOnItemClickListener = new ContentRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            ((SaleItemListPresenter)mPresenter).itemOnClick(position);
        }
    };

    /**
     * Fired by the adapter when its last item is shown; the presenter's reachLastItemEvent decides
     * what follows.
     */
    ContentRecyclerViewAdapter.OnItemShowListener mOnItemShowListener = new ContentRecyclerViewAdapter.OnItemShowListener() {
        @Override
        public void itemReachLast() {
            ((SaleItemListPresenter)mPresenter).reachLastItemEvent();
        }
    };

    public SaleItemListActivity() {
    }

    @Override
    public void jumpToSaleItemDetail(SaleItemUnit saleItemUnit) {
        // Group products open GroupSaleItemDetailActivity and all others open
        // SaleItemDetailActivity; either one gets only the "saleItemId" extra.
        Intent intent;
        if (saleItemUnit.isLionGroupProduct) {
            intent = new Intent(this, GroupSaleItemDetailActivity.class);
        } else {
            intent = new Intent(this, SaleItemDetailActivity.class);
        }
        intent.putExtra("saleItemId", saleItemUnit.saleItemId);
        nextPage(intent);
    }

    @Override
    public void updateList(ArrayList<SaleItemUnit> saleItemUnitArrayList) {
        // The adapter is filled and redrawn before any visibility changes, so the rows are ready
        // when the RecyclerView appears.
        mAdapter.putData(saleItemUnitArrayList);
        mAdapter.notifyDataSetChanged();
        // Any open filter list is closed here, so a new result set always replaces the choice
        // list.
        mItemListView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        updateSelectedQueryItemBar();

        // This block runs after the RecyclerView is set visible above, so an empty list ends with
        // the RecyclerView hidden and the no-result view shown.
        if (saleItemUnitArrayList.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }
    @Override
    public void goBack() {
        finish();
        // Slides the page out to the right as it closes.
        overridePendingTransition(R.transition.slide_from_left, R.transition.slide_to_right);
    }

    @Override
    public void clearSearchText() {
        mSearchEditText.setText("");
        // Taking focus fires the focus listener set in onCreate, which opens the soft keyboard,
        // but only on screens where that listener was set.
        mSearchEditText.requestFocus();
    }

    @Override
    public void clearQueryConditions() {
        // This hides the selected-conditions bar and empties both labels, so the next
        // updateSelectedQueryItemBar check keeps it hidden.
        findViewById(R.id.selected_query_item_container).setVisibility(View.GONE);
        mSelectedAreaTextView.setText("");
        mSelectedCategoryTextView.setText("");
    }

    @Override
    public void showQueryItemArray(final String actionType) {
        // Works as a toggle: if a choice list is already open, any action closes it and shows the
        // items again without building a new adapter.
        if (mItemListView != null && mItemListView.getVisibility() != View.GONE) {
            mItemListView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        else {
            mRecyclerView.setVisibility(View.GONE);
            // Looked up again because it may still be null here when onCreate did not run its
            // setup branch.
            mItemListView = null;
            mItemListView = (ListView) findViewById(R.id.list_filter_item_view);

            if (actionType.equals(kSearchAction_Area)) {
                mQueryItemAdapter = new QueryItemAdapter(SaleItemListActivity.this, R.layout.view_query_item, kSearchAction_Area, ((SaleItemListPresenter) mPresenter).mLocationArrayList, ((SaleItemListPresenter) mPresenter).mAreaId, onItemArrayClickListener);
            } else if (actionType.equals(kSearchAction_Category)) {
                mQueryItemAdapter = new QueryItemAdapter(SaleItemListActivity.this, R.layout.view_query_item, kSearchAction_Category, ((SaleItemListPresenter) mPresenter).mCategoryArrayList, ((SaleItemListPresenter) mPresenter).mCategoryId, onItemArrayClickListener);
            } else if (actionType.equals(kSearchAction_Sort)) {
                // For sort, the current selection is passed as the presenter's sort and order
                // strings joined into one, so the adapter compares that combined key with its
                // entries.
                mQueryItemAdapter = new QueryItemAdapter(SaleItemListActivity.this, R.layout.view_query_item, kSearchAction_Sort, ((SaleItemListPresenter) mPresenter).mSortItemArrayList, ((SaleItemListPresenter) mPresenter).mSort + ((SaleItemListPresenter) mPresenter).mOrder, onItemArrayClickListener);
            }

            // If actionType matches none of the three keys, the adapter left from the previous
            // open is reused, or null if none was built.
            mItemListView.setAdapter(mQueryItemAdapter);
            mItemListView.setVisibility(View.VISIBLE);
            // Background alpha is on a 0 to 255 scale, so 80 leaves it about 31% opaque.
            mItemListView.getBackground().setAlpha(80);

            mItemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    ((SaleItemListPresenter) mPresenter).queryItemOnClick(position, actionType);
                }
            });
        }
        updateSelectedQueryItemBar();
    }
    /**
     * Handed to every QueryItemAdapter built in showQueryItemArray; it overrides no methods.
     */
    QueryItemAdapter.OnItemClickListener onItemArrayClickListener = new QueryItemAdapter.OnItemClickListener() {

    };

    @Override
    public void showSelectedItem(String actionType, String itemText) {
        // Only area and category have labels; a sort selection changes no text but still refreshes
        // the bar.
        if(actionType.equals(kSearchAction_Area)) {
            mSelectedAreaTextView.setText(itemText);
        }
        else if(actionType.equals(kSearchAction_Category)) {
            mSelectedCategoryTextView.setText(itemText);
        }
        updateSelectedQueryItemBar();
    }

    private void updateSelectedQueryItemBar() {
        // The bar follows the category label alone: an area label set while the category label is
        // empty stays hidden.
        if (mSelectedCategoryTextView.getText().toString().equals("")) {
            findViewById(R.id.selected_query_item_container).setVisibility(View.GONE);
        } else {
            findViewById(R.id.selected_query_item_container).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_item_list);

        // Runs before the extras are read, so the RecyclerView and its adapter exist whatever the
        // condition is.
        recyclerViewInit();

        String condition = getIntent().getStringExtra("condition");
        QueryUnit queryUnit = null;
        LogUtility.vd("SaleItemList show condition : " + condition);
        // Views are bound, listeners set and the presenter built only when a non-empty "condition"
        // extra is present.
        if(condition != null && condition.length() > 0) {
            mItemListView = (ListView) findViewById(R.id.list_filter_item_view);

            mSearchEditText = (EditText) findViewById(R.id.sale_item_list_search_edit_text);
            mSelectedAreaTextView = (TextView) findViewById(R.id.selected_area_text_view);
            mSelectedCategoryTextView = findViewById(R.id.selected_category_text_view);
            TextView selectedAreaItemTextView = findViewById(R.id.area_text_view);
            selectedAreaItemTextView.setText(LanguageService.shareInstance().getSortByGeography());
            TextView selectedCategoryTextView = findViewById(R.id.category_text_view);
            selectedCategoryTextView.setText(LanguageService.shareInstance().getSortByCategory());
            TextView selectedItemTextView = findViewById(R.id.sort_item_text_view);
            selectedItemTextView.setText(LanguageService.shareInstance().getSortTitle());
            setEmptyView();

            // Search and category pages hide the title and top-right button and show the editable
            // search box.
            if (condition.equals("Page_Search") || condition.equals("Page_Category")) {
                findViewById(R.id.sale_item_list_title_text_view).setVisibility(View.GONE);
                findViewById(R.id.sale_item_list_top_right_button).setVisibility(View.GONE);
                RelativeLayout relativeLayout = findViewById(R.id.sale_item_list_search_container);
                relativeLayout.setVisibility(View.VISIBLE);
                if (condition.equals("Page_Search")) {
                    // On a search page "queryId" is the keyword shown in the box; the same extra
                    // also goes to the presenter below.
                    mSearchEditText.setText(getIntent().getStringExtra("queryId"));
                    if(getIntent().hasExtra("areaData")) {
                        queryUnit = (QueryUnit) getIntent().getSerializableExtra("areaData");
                    }
                }

                mSearchEditText.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Reacts to the Enter key-down only and consumes it; other keys and the
                        // matching key-up return false for default handling.
                        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        {
                            String keyword = mSearchEditText.getText().toString();
                            ((SaleItemListPresenter) mPresenter).searchOnClick(keyword);
                            return true;
                        }
                        return false;
                    }
                });

                mSearchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Posted to run after the focus change finishes; hasFocus is not checked,
                        // so it runs on gaining and on losing focus. The 1 passed is the value of
                        // InputMethodManager.SHOW_IMPLICIT.
                        mSearchEditText.post(new Runnable() {
                            @Override
                            public void run() {
                                InputMethodManager inputMethodManager =
                                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputMethodManager.showSoftInput(mSearchEditText, 1);
                            }
                        });
                    }
                });

                findViewById(R.id.search_close_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((SaleItemListPresenter) mPresenter).searchCloseOnClick();
                    }
                });
            } else if (condition.equals("Page_Search_Fix")) {
                // A fixed search shows the topic name as the title and keeps the search box
                // invisible and disabled.
                mSearchEditText.setAlpha(0);
                mSearchEditText.setEnabled(false);
                // Rewritten so the presenter gets "Page_Search" for this case as well.
                condition = "Page_Search";
                TextView topicNameTextView = (TextView) findViewById(R.id.sale_item_list_title_text_view);
                topicNameTextView.setText(getIntent().getStringExtra("topicName"));
            } else {
                TextView topicNameTextView = (TextView) findViewById(R.id.sale_item_list_title_text_view);
                topicNameTextView.setText(getIntent().getStringExtra("topicName"));
            }

            // The application context is used, so the presenter does not hold this activity
            // through its context.
            mPresenter = new SaleItemListPresenter(getApplicationContext(), condition, getIntent().getStringExtra("queryId"));
            // The target area from "areaData" is set before attachView, so the presenter has it
            // when the view is attached.
            if (queryUnit != null) {
                ((SaleItemListPresenter) mPresenter).setTargetArea(queryUnit);
            }
            mPresenter.attachView(this);

            findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((SaleItemListPresenter) mPresenter).goBackOnClick();
                }
            });

            findViewById(R.id.category_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((SaleItemListPresenter) mPresenter).searchActionOnClick(kSearchAction_Category);
                }
            });

            findViewById(R.id.sort_item_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((SaleItemListPresenter) mPresenter).searchActionOnClick(kSearchAction_Sort);
                }
            });
            findViewById(R.id.area_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((SaleItemListPresenter) mPresenter).searchActionOnClick(kSearchAction_Area);
                }
            });

            findViewById(R.id.close_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((SaleItemListPresenter) mPresenter).queryConditionsCloseOnClick();
                }
            });
        }
    }

    private void recyclerViewInit() {
        mRecyclerView = findViewById(R.id.list_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Tells the RecyclerView its own size does not change when the adapter's content changes.
        mRecyclerView.setHasFixedSize(true);

        // Starts with an empty list; items arrive only through updateList.
        mAdapter = new ContentRecyclerViewAdapter((Context) this, (List) new ArrayList(), R.layout.view_sale_item_cell);
        mAdapter.setShowAllSaleItemList();
        mRecyclerView.setAdapter(mAdapter);
        // TAG comes from BaseActivity and is passed with the click listener.
        mAdapter.attachOnItemClickListener(mOnItemClickListener, TAG);
        mAdapter.attachOnItemShowListener(mOnItemShowListener);
    }

    private void setEmptyView() {
        mEmptyView = findViewById(R.id.empty_view);
        mEmptyIconView = mEmptyView.findViewById(R.id.empty_icon_view);
        mEmptyTitleView = mEmptyView.findViewById(R.id.empty_title_view);
        mEmptySubTitleView = mEmptyView.findViewById(R.id.empty_sub_title_view);
        mEmptyButton = mEmptyView.findViewById(R.id.empty_button);

        // The empty view is set up once as a no-search-result message with its action button
        // hidden.
        mEmptyIconView.setBackgroundResource(R.drawable.bg_search);
        mEmptyTitleView.setText(LanguageService.shareInstance().getSearchNoResultTitle());
        mEmptySubTitleView.setText(LanguageService.shareInstance().getSearchNoResultSubTitle());
        mEmptyButton.setVisibility(View.GONE);
    }

    @Override
    public void setTitleName(String bannerName) {
        // Lets the presenter replace the title after onCreate has set it from the "topicName"
        // extra.
        TextView topicNameTextView = (TextView) findViewById(R.id.sale_item_list_title_text_view);
        topicNameTextView.setText(bannerName);
    }
}
