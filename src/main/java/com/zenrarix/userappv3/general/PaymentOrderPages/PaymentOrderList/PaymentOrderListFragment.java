/*
 * Shows one page of a user's payment orders in a ListView and forwards each user action to a
 * PaymentOrderListPresenter built in onCreateView. The presenter calls back through the show
 * interface to push the server's total count to the host activity and to replace the list
 * contents. The adapter's row buttons call back into this fragment to pay, delete, review or load
 * more. A list load starts whenever the page becomes visible, and waits until onActivityCreated
 * when that happens before the presenter exists.
 */
package com.zenrarix.userappv3.general.PaymentOrderPages.PaymentOrderList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrarix.userappv3.general.Adapter.OrderListAdapter;
import com.zenrarix.userappv3.general.Base.BaseFragment;
import com.zenrarix.userappv3.general.PaymentOrderPages.PaymentOrderDetail.PaymentOrderDetailActivity;
import com.zenrarix.userappv3.general.PaymentOrderPages.PaymentOrderPagesActivity;
import com.zenrarix.userappv3.general.PurchaseStepPages.PurchaseWebViewActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.PaymentOrderUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;

import java.util.ArrayList;

public class PaymentOrderListFragment extends BaseFragment
        implements PaymentOrderListShowInterface, OrderListAdapter.Callbacks {

    private final static String ARG_PAGE_NUMBER = "ARG_Page_Number";
    private final static String ARG_QUERY_STATUS = "ARG_Query_Status";

    PaymentOrderListPresenter mFragmentPresenter;

    private ImageView mEmptyIconView;
    private TextView mEmptyTitleView;
    private TextView mEmptySubTitleView;
    private TextView mEmptyButton;
    private View mEmptyView;

    private ListView mOrderListView;
    private OrderListAdapter mOrderListAdapter;
    private int mPageNumber;
    private String mQueryStatus;
    /**
     * Set when the page became visible before onCreateView built the presenter, so
     * onActivityCreated can run the first load then.
     */
    boolean isPresenterNullAtVisible = false;

    /**
     * Backing list shared with the adapter by reference; it is refilled in place and never
     * replaced, so the adapter keeps showing it.
     */
    private ArrayList<PaymentOrderUnit> mPaymentOrderUnitArrayList = new ArrayList<>();

    /**
     * Casts the host activity, so this fragment only works inside PaymentOrderPagesActivity.
     */
    @Override

    public void updatePaymentOrderTotalCount(int totalCount) {

        ((PaymentOrderPagesActivity) getActivity()).updateTotalCount(totalCount);

    }

    @Override

    public void updatePaymentOrderList(ArrayList<PaymentOrderUnit> list) {

        // An empty result lets the ListView show the empty view; otherwise the empty view is
        // detached and hidden outright so it does not stay on screen above the rows.
        if (list.size() == 0) {

            mOrderListView.setEmptyView(mEmptyView);

        } else {

            mOrderListView.setEmptyView(null);

            mEmptyView.setVisibility(View.GONE);

        }

        // Copies the presenter's items into the adapter's own list instead of keeping the
        // presenter's list, then tells the adapter to redraw.
        mPaymentOrderUnitArrayList.clear();

        for (int i = 0; i < list.size(); i++) {

            mPaymentOrderUnitArrayList.add(list.get(i));

        }

        mOrderListAdapter.notifyDataSetChanged();

    }

    @Override

    public void jumpToPurchaseWebViewActivity(String URL) {

        Intent intent = new Intent(getActivity(), PurchaseWebViewActivity.class);

        intent.putExtra("purchaseURL", URL);

        nextPage(intent);

    }

    /**
     * Runs after the user confirms the dialog opened by the presenter's deleteOnClick; any action
     * value deletes the payment id the presenter stored at that point.
     */
    @Override

    protected void fragmentAlertDialogPositiveOnClick(int action) {

        super.fragmentAlertDialogPositiveOnClick(action);

        mFragmentPresenter.executeDelete();

    }

    @Override

    public void reachLastItem() {

        mFragmentPresenter.reachLastItemEvent();

    }

    @Override

    public void onPayButtonClicked(PaymentOrderUnit unit) {

        // A non-empty link reopens payment in the purchase web view through the presenter. With no
        // link, the four listed pay types open the detail page instead, and any other type does
        // nothing.
        if (unit.link != null && unit.link.length() > 0) {

            mFragmentPresenter.rePayOnClick(unit.link);

        } else if (unit.paymentPayType.equals("VIRTUAL_ACCOUNT")
                || unit.paymentPayType.equals("CVS")
                || unit.paymentPayType.equals("BARCODE")
                || unit.paymentPayType.equals("CITIZEN_TRAVEL_CARD_MANUAL")) {

            onReviewButtonClicked(unit);

        }

    }

    @Override

    public void onDeleteButtonClicked(PaymentOrderUnit unit) {

        mFragmentPresenter.deleteOnClick(unit.paymentId);

    }

    @Override

    public void onReviewButtonClicked(PaymentOrderUnit unit) {
        Intent intent = new Intent(getActivity(), PaymentOrderDetailActivity.class);
        intent.putExtra("data", unit);
        mCallback.nextPage(intent);

    }

    /**
     * Keeps page number and query status in the arguments so they survive re-creation;
     * onCreateView reads them back with defaults 0 and an empty string.
     */
    public static PaymentOrderListFragment newInstance(int pagerNumber, String queryStatus) {
        PaymentOrderListFragment fragment = new PaymentOrderListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_NUMBER, pagerNumber);
        args.putString(ARG_QUERY_STATUS, queryStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so the presenter exists here and the load
        // skipped in setUserVisibleHint can run now.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_order_content, container, false);
        mPageNumber = getArguments().getInt(ARG_PAGE_NUMBER, 0);
        mQueryStatus = getArguments().getString(ARG_QUERY_STATUS, "");
        mEmptyView = view.findViewById(R.id.empty_view);
        mEmptyIconView = ((ImageView) mEmptyView.findViewById(R.id.empty_icon_view));
        mEmptyTitleView = ((TextView) mEmptyView.findViewById(R.id.empty_title_view));
        mEmptySubTitleView = ((TextView) mEmptyView.findViewById(R.id.empty_sub_title_view));
        mEmptyButton = ((TextView) mEmptyView.findViewById(R.id.empty_button));
        mEmptyIconView.setBackgroundResource(R.drawable.bg_orderlist);
        mEmptyTitleView.setText(LanguageService.shareInstance().getMyPayment());
        mEmptySubTitleView.setText(LanguageService.shareInstance().getNoOrderSubtitle());
        mEmptyButton.setText(LanguageService.shareInstance().getRecommendPurchase());
        mOrderListView = ((ListView) view.findViewById(R.id.payment_order_list_view));
        mOrderListView.setDivider(null);
        mOrderListView.setDividerHeight(0);
        // The adapter gets the application context, this fragment as its Callbacks, and the same
        // list that updatePaymentOrderList refills.
        mOrderListAdapter = new OrderListAdapter(getActivity().getApplicationContext(), R.layout.view_payment_order_cell, mPaymentOrderUnitArrayList, this);
        mOrderListView.setAdapter(mOrderListAdapter);
        mFragmentPresenter = new PaymentOrderListPresenter(getContext(), mQueryStatus);
        // Must come before any click or query result, since the presenter reaches this view only
        // through the attached reference.
        mFragmentPresenter.attachView(this);
        mEmptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mFragmentPresenter.emptyButtonOnClick();

            }

        });

        return view;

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
        // Each time the page becomes visible the list reloads from offset 0; if the hint arrives
        // before onCreateView, the flag puts the load off.
        if (isVisibleToUser) {
            if (mFragmentPresenter == null) {

                isPresenterNullAtVisible = true;

            } else {

                mFragmentPresenter.viewAppearEvent();

            }

        }

    }

}
