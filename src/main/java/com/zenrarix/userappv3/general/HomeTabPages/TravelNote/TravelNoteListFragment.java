/*
 * Shows the travel-note list in a RecyclerView, with a filter bar for area, category and sort. The
 * filter bar opens an overlay ListView of choices. A TravelNoteListPresenter holds the query state
 * and list data, and the fragment forwards taps to it as one of three action-key strings. The
 * presenter calls back through TravelNoteListShowInterface to fill the list, toggle the filter
 * overlay and show the chosen filters. Loading is triggered through viewAppearEvent from
 * onCreateView, from onStart after a pause, and from setUserVisibleHint once the presenter exists.
 */
package com.zenrarix.userappv3.general.HomeTabPages.TravelNote;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrarix.userappv3.general.Adapter.QueryItemAdapter;
import com.zenrarix.userappv3.general.Adapter.TravelNoteRecyclerViewAdapter;
import com.zenrarix.userappv3.general.Base.BaseFragment;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.TravelNoteDetailPage.TravelNoteDetailActivity;
import com.zenrarix.userappv3.general.Unit.TravelNoteUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;

import java.util.ArrayList;

public class TravelNoteListFragment extends BaseFragment implements TravelNoteListShowInterface
{
    /**
     * Created in onCreateView, so it is null before the view exists; setUserVisibleHint checks for
     * that.
     */
    TravelNoteListPresenter mFragmentPresenter;

    TextView mSelectedAreaTextView;
    TextView mSelectedCategoryTextView;
    QueryItemAdapter mQueryItemAdapter;
    ListView mItemListView;
    /**
     * Becomes true at the first onPause and is never reset. From then on, every onStart reloads.
     */
    boolean mHasExecuteOnPause;
    View mEmptyView;
    TextView mEmptyTitleView;
    TextView mEmptySubTitleView;
    TextView mEmptyButton;
    ImageView mEmptyIconView;
    View mView;
    RecyclerView mRecyclerView;
    TravelNoteRecyclerViewAdapter mAdapter;

    /**
     * Action keys sent to the presenter and compared back in showSelectedItem and
     * showQueryItemArray, so both sides must use the same strings.
     */
    final String kSearchAction_Area = "kSearchAction_Area";
    final String kSearchAction_Category = "kSearchAction_Category";
    final String kSearchAction_Sort = "kSearchAction_Sort";

    public TravelNoteListFragment()
    {
        mHasExecuteOnPause = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_travel_note_list, container, false);
        // Must be set before setTitle, recyclerViewInit and setEmptyView, which all look up views
        // through mView.
        mView = view;

        setTitle();
        recyclerViewInit();

        mItemListView = view.findViewById(R.id.list_filter_item_view);
        mSelectedAreaTextView = view.findViewById(R.id.selected_area_text_view);
        mSelectedCategoryTextView = view.findViewById(R.id.selected_category_text_view);
        setEmptyView();

        mFragmentPresenter = new TravelNoteListPresenter(getContext());
        mFragmentPresenter.attachView(this);

        //Area
        view.findViewById(R.id.area_container).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mFragmentPresenter.searchActionOnClick(kSearchAction_Area);
            }
        });

        //Category
        view.findViewById(R.id.category_container).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mFragmentPresenter.searchActionOnClick(kSearchAction_Category);
            }
        });

        //Sort
        view.findViewById(R.id.sort_item_container).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mFragmentPresenter.searchActionOnClick(kSearchAction_Sort);
            }
        });

        view.findViewById(R.id.close_view).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mFragmentPresenter.queryConditionsCloseOnClick();
            }
        });

        // First load. onStart does not repeat it, because mHasExecuteOnPause is still false.
        mFragmentPresenter.viewAppearEvent();

        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Skips the onStart that follows onCreateView, which has already loaded, and reloads only
        // on returns after a pause.
        if (mHasExecuteOnPause)
        {
            mFragmentPresenter.viewAppearEvent();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mHasExecuteOnPause = true;
    }

    /**
     * This can be called before onCreateView, while mFragmentPresenter is still null. In that
     * case nothing is loaded here, since onCreateView does the first load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mFragmentPresenter != null)
        {
            mFragmentPresenter.viewAppearEvent();
        }
    }

    /**
     * The selected-filter bar is hidden only when both the area and category labels are empty.
     * Sort has no label here, so it never shows the bar.
     */
    private void updateSelectedQueryItemBar()
    {
        if (mSelectedAreaTextView.getText().toString().equals("") && mSelectedCategoryTextView.getText().toString().equals(""))
        {
            mView.findViewById(R.id.selected_query_item_container).setVisibility(View.GONE);
        } else
        {
            mView.findViewById(R.id.selected_query_item_container).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateList(ArrayList<TravelNoteUnit> travelNoteUnitArrayList)
    {
        // The adapter's data is replaced and fully redrawn. An empty list swaps the RecyclerView
        // for the empty panel below.
        mAdapter.putData(travelNoteUnitArrayList);
        mAdapter.notifyDataSetChanged();

        // Closes any open filter overlay when results arrive, so the list is never covered by
        // stale choices.
        mItemListView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        updateSelectedQueryItemBar();

        if (travelNoteUnitArrayList.size() == 0)
        {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else
        {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSelectedItem(String actionType, String text)
    {
        // A sort action changes no label and only refreshes the bar's visibility.
        if (actionType.equals(kSearchAction_Area))
        {
            mSelectedAreaTextView.setText(text);
        } else if (actionType.equals(kSearchAction_Category))
        {
            mSelectedCategoryTextView.setText(text);
        }
        updateSelectedQueryItemBar();
    }

    /**
     * Uses mView, so it must not be called before onCreateView has run.
     */
    public void setTitleName(String name)
    {
        TextView textView = mView.findViewById(R.id.travel_note_list_title_text_view);
        textView.setText(name);
    }

    @Override
    public void jumpTravleNodeDetail(TravelNoteUnit travelNoteUnit)
    {
        Intent intent = new Intent(getActivity(), TravelNoteDetailActivity.class);
        intent.putExtra("travelNoteId", travelNoteUnit.travelNoteId);
        nextPage(intent);
    }

    @Override
    public void clearQueryConditions()
    {
        // The bar is hidden directly because both labels are about to become empty.
        mView.findViewById(R.id.selected_query_item_container).setVisibility(View.GONE);
        mSelectedAreaTextView.setText("");
        mSelectedCategoryTextView.setText("");
    }

    @Override
    public void showQueryItemArray(final String actionType)
    {
        // Works as a toggle. If the overlay is closed, it builds the choices for actionType and
        // opens them. If it is open, any filter tap closes it and shows the list again.
        if (this.mItemListView == null || mItemListView.getVisibility() == View.GONE)
        {
            mRecyclerView.setVisibility(View.GONE);
            this.mItemListView = null;

            mItemListView = mView.findViewById(R.id.list_filter_item_view);

            if (actionType.equals(kSearchAction_Area))
            {
                mQueryItemAdapter = new QueryItemAdapter(getContext(), R.layout.view_query_item, actionType, mFragmentPresenter.mLocationArrayList, mFragmentPresenter.mAreaId, onItemArrayClickListener);
            } else if (actionType.equals(kSearchAction_Category))
            {
                mQueryItemAdapter = new QueryItemAdapter(getContext(), R.layout.view_query_item, actionType, mFragmentPresenter.mCategoryArrayList, mFragmentPresenter.mCategoryId, onItemArrayClickListener);
            } else if (actionType.equals(kSearchAction_Sort))
            {
                // The current selection is the presenter's mSort and mOrder combined with +,
                // matched by the adapter against the sort entries.
                mQueryItemAdapter = new QueryItemAdapter(getContext(), R.layout.view_query_item, actionType, mFragmentPresenter.mSortItemArrayList, mFragmentPresenter.mSort + mFragmentPresenter.mOrder, onItemArrayClickListener);
            }

            mItemListView.setAdapter(mQueryItemAdapter);
            mItemListView.setVisibility(View.VISIBLE);
            // Drawable alpha runs from 0 to 255, so 80 leaves the overlay background about 31%
            // opaque.
            mItemListView.getBackground().setAlpha(80);
            mItemListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // Sends the row index and the action key. The presenter resolves the index
                    // against the list it supplied for that action.
                    mFragmentPresenter.queryItemOnClick(position, actionType);
                }
            });
        } else
        {
            mItemListView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        updateSelectedQueryItemBar();
    }

    @Override
    public void updateSelectItemText()
    {
        TextView areaTextView = mView.findViewById(R.id.area_text_view);
        areaTextView.setText(LanguageService.shareInstance().getSortByArticleGeography());

        TextView categoryTextView = mView.findViewById(R.id.category_text_view);
        categoryTextView.setText(LanguageService.shareInstance().getSortByArticleCategory());

        TextView sortItemTextView = mView.findViewById(R.id.sort_item_text_view);
        sortItemTextView.setText(LanguageService.shareInstance().getSortTitleByArticle());
    }

    TravelNoteRecyclerViewAdapter.OnItemClickListener mOnItemClickListener = new TravelNoteRecyclerViewAdapter.OnItemClickListener()
    {
        @Override
        public void onItemClick(View view, int position)
        {
            mFragmentPresenter.itemOnClick(position);
        }
    };

    TravelNoteRecyclerViewAdapter.OnItemShowListener mOnItemShowListener = new TravelNoteRecyclerViewAdapter.OnItemShowListener()
    {
        @Override
        public void itemReachLast()
        {
            // Called when the adapter reports that the last item has been shown, letting the
            // presenter react at the end of the list.
            mFragmentPresenter.reachLastItemEvent();
        }
    };

    private void recyclerViewInit()
    {
        //順便設置recyclerview相關
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.list_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // Tells the RecyclerView that its own size does not depend on adapter content, so data
        // changes do not force a re-layout of its bounds.
        mRecyclerView.setHasFixedSize(true);

        // Starts with an empty list. Data arrives later through updateList.
        mAdapter = new TravelNoteRecyclerViewAdapter(getContext(), new ArrayList<TravelNoteUnit>(), R.layout.view_travel_note_cell);
        mAdapter.setShowAllTravelNoteList();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.attachOnItemClickListener(mOnItemClickListener, TAG);
        mAdapter.attachOnItemShowListener(mOnItemShowListener);
    }

    @Override
    public void setEmptyView()
    {
        mEmptyView = mView.findViewById(R.id.empty_view);
        mEmptyIconView = mEmptyView.findViewById(R.id.empty_icon_view);
        mEmptyTitleView = mEmptyView.findViewById(R.id.empty_title_view);
        mEmptySubTitleView = mEmptyView.findViewById(R.id.empty_sub_title_view);
        mEmptyButton = mEmptyView.findViewById(R.id.empty_button);

        mEmptyIconView.setBackgroundResource(R.drawable.bg_search);
        mEmptyTitleView.setText(LanguageService.shareInstance().getSearchNoResultTitle());
        mEmptySubTitleView.setText(LanguageService.shareInstance().getSearchNoResultSubTitle());
        // The search empty state offers no action button, unlike the smart-card page's empty
        // state.
        mEmptyButton.setVisibility(View.GONE);
    }

    QueryItemAdapter.OnItemClickListener onItemArrayClickListener = new QueryItemAdapter.OnItemClickListener()
    {
    };

    @Override
    public void setTitle()
    {
        setTitleName(LanguageService.shareInstance().getTravelNoteTitle());
    }
}
