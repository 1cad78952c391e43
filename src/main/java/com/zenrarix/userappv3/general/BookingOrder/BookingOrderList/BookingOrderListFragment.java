/*
 * One page of the booking order list, filtered by a status string stored in its arguments.
 * onCreateView wires the empty view, the list and its adapter, and creates a
 * BookingOrderListPresenter. Becoming visible reloads from offset 0, and drawing the last row asks
 * the presenter for the next page. The presenter sends results back through
 * updateBookingOrderList, which copies them into the list the adapter holds. A visibility hint
 * that arrives before the presenter exists is remembered and replayed in onActivityCreated.
 */
package com.zenrarix.userappv3.general.BookingOrder.BookingOrderList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrarix.userappv3.general.Base.BaseFragment;
import com.zenrarix.userappv3.general.BookingOrder.BookingOrderDetail.BookingOrderDetailActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.BookingOrderUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;

import java.util.ArrayList;

public class BookingOrderListFragment extends BaseFragment implements BookingOrderListShowInterface, BookingOrderListAdapter.BookingOrderListAdapterCallbacks {


    /**
     * Created in onCreateView, so it is null before the view exists.
     */
    BookingOrderListPresenter mFragmentPresenter;

    private static final String ARG_PAGE_NUMBER = "ARG_Page_Number";
    private static final String ARG_QUERY_STATUS = "ARG_Query_Status";
    private int mPageNumber;
    private String mQueryStatus;
    private View mEmptyView;
    private ImageView mEmptyIconView;
    private TextView mEmptyTitleView, mEmptySubTitleView, mEmptyButton;


    private ListView mOrderListView;
    private BookingOrderListAdapter mOrderListAdapter;
    /**
     * Shared by reference with the adapter, so it must be changed in place and never replaced.
     */
    private ArrayList<BookingOrderUnit> mBookingOrderUnitArrayList = new ArrayList<>();


    @Override
    public void reachLastItem() {
        // Forwarded to the presenter, which decides whether another page is needed.
        mFragmentPresenter.reachLastItemEvent();
    }

    @Override
    public void jumpToBookingOrderDetailPage(String orderId) {

        Intent intent = new Intent(getActivity(), BookingOrderDetailActivity.class);
        // The detail screen receives the order id under the "data" extra.
        intent.putExtra("data", orderId);
        nextPage(intent);
    }

    /**
     * 更新訂單列表消息數
     * @param totalCount
     */
    @Override
    public void updateBookingOrderTotalCount(int totalCount) {
        ((BookingOrderPagesActivity) getActivity()).updateTotalCount(totalCount);
    }

    /**
     * 更新表格
     * @param bookingOrderUnitArrayList
     */
    @Override
    public void updateBookingOrderList(ArrayList<BookingOrderUnit> bookingOrderUnitArrayList) {

        //--- 檢查有無列表資料, 無資料要設定方塊項目 ---
        if (bookingOrderUnitArrayList.size() == 0) {
            // The ListView shows the empty block only while the adapter reports zero rows.
            mOrderListView.setEmptyView(mEmptyView);
        }
        else {
            mOrderListView.setEmptyView(null);
        }

        //--- 清空接收存放的列表陣列, 並將帶入的列表填入接收存放的列表陣列 ---
        mBookingOrderUnitArrayList.clear();
        // Copying into the existing list keeps the adapter's reference valid.
        for (int i = 0; i < bookingOrderUnitArrayList.size(); i++) {
            mBookingOrderUnitArrayList.add(bookingOrderUnitArrayList.get(i));
        }

        mOrderListAdapter.notifyDataSetChanged();
    }

    /**
     * True when the page became visible before the presenter existed.
     */
    boolean isPresenterNullAtVisible = false;

    /**
     * Arguments go in a Bundle so they are read again in onCreateView.
     */
    public static BookingOrderListFragment newInstance(int pageNumber, String status) {
        BookingOrderListFragment fragment = new BookingOrderListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_NUMBER, pageNumber);
        args.putString(ARG_QUERY_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Replays the missed visibility once the presenter exists, then clears the flag so it runs
        // only once.
        if (isPresenterNullAtVisible) {
            isPresenterNullAtVisible = false;
            mFragmentPresenter.viewAppearEvent();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_payment_order_content, container, false);
        // Missing arguments fall back to 0 and an empty status.
        mPageNumber = getArguments().getInt(ARG_PAGE_NUMBER, 0);
        mQueryStatus = getArguments().getString(ARG_QUERY_STATUS, "");

        //--- 找尋空資料方塊各個項目 ID ---
        mEmptyView = (View) contentView.findViewById(R.id.empty_view);
        mEmptyIconView = (ImageView) mEmptyView.findViewById(R.id.empty_icon_view);
        mEmptyTitleView = (TextView) mEmptyView.findViewById(R.id.empty_title_view);
        mEmptySubTitleView = (TextView) mEmptyView.findViewById(R.id.empty_sub_title_view);
        mEmptyButton = (TextView) mEmptyView.findViewById(R.id.empty_button);

        //--- 設定空資料方塊各個項目 ---
        mEmptyIconView.setBackgroundResource(R.drawable.bg_reservation);
        mEmptyTitleView.setText(LanguageService.shareInstance().getMyBooking());
        mEmptySubTitleView.setText(LanguageService.shareInstance().getDataEmpty());
        mEmptyButton.setText(LanguageService.shareInstance().getRecommendPurchase());


        //--- 找尋 list view 項目 ID ---
        mOrderListView = (ListView) contentView.findViewById(R.id.payment_order_list_view);
        mOrderListView.setDivider(null);
        mOrderListView.setDividerHeight(0);

        //--- 設定 adapter 及 callback, 初始值帶入資料設為空陣列 ---
        mOrderListAdapter = new BookingOrderListAdapter(getActivity().getApplicationContext(), R.layout.view_booking_order_content, mBookingOrderUnitArrayList, this);
        mOrderListView.setAdapter(mOrderListAdapter);

        //--- 設定 接收列表 item 點擊事件 ---
        mOrderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position matches the presenter's list because this list is a copy of it.
                mFragmentPresenter.itemOnClick(position);
            }
        });

        //--- 宣告頁面控制者, 並建立連結 ---
        mFragmentPresenter = new BookingOrderListPresenter(getContext(), mQueryStatus);
        mFragmentPresenter.attachView(this);

        //--- 設定空資料按鈕點擊事件 ---
        mEmptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentPresenter.emptyButtonOnClick();
            }
        });

        return contentView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each time the page becomes visible the list reloads from offset 0, unless a request is
        // already in flight.
        if (isVisibleToUser) {
            if (mFragmentPresenter == null) {
                isPresenterNullAtVisible = true;
            }
            else {
                mFragmentPresenter.viewAppearEvent();
            }
        }
    }

}
