/*
 * Shows one page of coupons filtered by a query status taken from the fragment arguments.
 * onCreateView builds the adapter over the fragment's own list and creates a CouponTicketPresenter
 * for that status, attaching this fragment as its view. The presenter calls back into
 * updateOrderList, jumpToCouponDetail and showQRCodeDialog. A load starts when the page becomes
 * visible, using the host activity's keyword. If visibility arrives before the presenter exists, a
 * flag defers the load to onActivityCreated. The empty-state text depends on whether a keyword is
 * set. The QR dialog raises screen brightness and keeps the screen on until its close button
 * restores both.
 */
package com.zenrarix.userappv3.general.CouponTicket.CouponList;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenrarix.userappv3.general.Base.BaseFragment;
import com.zenrarix.userappv3.general.CouponTicket.CouponDetail.CouponTicketDetailActivity;
import com.zenrarix.userappv3.general.Model.ImageLoader;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.CouponUnit;
import com.zenrarix.userappv3.general.Utility.DateFormatUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.dorverel.eticket.query.utils.TextUtils;

import java.util.ArrayList;

public class CouponTicketListFragment extends BaseFragment implements CouponTicketShowInterface {

    private static final String ARG_PAGE_NUMBER = "ARG_Page_Number";
    private static final String ARG_QUERY_STATUS = "ARG_Query_Status";
    private static final String ARG_QUERY_KEYWORD = "ARG_Query_Keyword";

    /**
     * Created in onCreateView, so it stays null until the view exists; setUserVisibleHint checks
     * for this.
     */
    CouponTicketPresenter mFragmentPresenter;
    /**
     * Set when the page becomes visible before the presenter exists; onActivityCreated then runs
     * the deferred first load.
     */
    boolean isPresenterNullAtVisible = false;

    private String mQueryStatus;
    /**
     * Copied from the host activity's mKeyword on visibility. It selects the empty-view variant
     * and is sent to the presenter before each reload.
     */
    public String mQueryKeyword = "";

    private ListView mCouponListView;
    private CouponListAdapter mCouponListAdapter;
    /**
     * This instance is shared with the adapter, so it must be updated in place rather than
     * replaced, or the adapter would keep showing the old list.
     */
    private ArrayList<CouponUnit> mCouponUnitArrayList = new ArrayList<>();

    private Dialog mQRCodeDialogView;
    private View mQRCodeView;

    private View mEmptyView;
    private ImageView mEmptyIconView;
    private TextView mEmptyTitleView;
    private TextView mEmptySubTitleView;
    private TextView mEmptyButton;

    private int mPageNumber;

    @Override
    public void clearSearchText() {

    }

    @Override
    public void updateOrderList(ArrayList<CouponUnit> orderArrayList) {
        // With no results, the empty view's content is refreshed for the current keyword before it
        // is attached. With results, it is detached so the list is not hidden.
        if (orderArrayList.size () == 0){
            setEmptyView();
            mCouponListView.setEmptyView(mEmptyView);
        }else{
            mCouponListView.setEmptyView(null);
        }

        // Contents are copied into the shared list, not reassigned, so the adapter sees them.
        mCouponUnitArrayList.clear();
        for (int i = 0; i < orderArrayList.size(); i++) {
            mCouponUnitArrayList.add(orderArrayList.get(i));
        }
        mCouponListAdapter.notifyDataSetChanged();
    }

    @Override
    public void jumpToCouponDetail(String keyword) {
        Intent intent = new Intent(getActivity(), CouponTicketDetailActivity.class);
        // The "data" extra carries the keyword string chosen by the presenter.
        intent.putExtra("data",keyword);
        nextPage(intent);
    }

    @Override
    public void jumpToScanCodePage(String keyword) {

    }

    @Override
    public void showQRCodeDialog(CouponUnit couponUnit) {
        // The inherited brightness helpers run first, with 255 passed in. The close handler later
        // restores mScreenBrightness and stops the keep-screen-on timer.
        setScreenBrightness();
        settingScreenBrightness(255);
        keepScreenOnTimerStart();

        // One Dialog object is reused across calls; a showing one is hidden before its content is
        // replaced below.
        if (mQRCodeDialogView != null) {
            if (mQRCodeDialogView.isShowing()) {
                mQRCodeDialogView.hide();
            }
        }

        // A fresh content view is inflated on every call, so no field values carry over from a
        // previous coupon.
        mQRCodeView = getLayoutInflater().inflate(R.layout.view_redeem_code_item, null);

        mQRCodeView.findViewById(R.id.web_container_view).setVisibility(View.GONE);

        TextView name = mQRCodeView.findViewById(R.id.redeem_code_product_order_name);
        // The spec title and PIN start invisible; the PIN is shown only in the code-redeem branch
        // below.
        mQRCodeView.findViewById(R.id.spec_title).setVisibility(View.INVISIBLE);
        mQRCodeView.findViewById(R.id.redeem_code_pin_code).setVisibility(View.INVISIBLE);

        TextView effectiveDateTitle = mQRCodeView.findViewById(R.id.effectiveDate_title);
        TextView specTitle = mQRCodeView.findViewById(R.id.spec_title);

        TextView effectiveDate = mQRCodeView.findViewById(R.id.effectiveDate);
        ImageView photo = mQRCodeView.findViewById(R.id.redeem_code_product_order_thumbnail);

        ImageView QRCode = mQRCodeView.findViewById(R.id.redeem_code_image_code);
        TextView availableUseCount = mQRCodeView.findViewById(R.id.available_use_time);

        effectiveDateTitle.setText(LanguageService.shareInstance().getCouponOrderValidDate() + ":");
        specTitle.setText(LanguageService.shareInstance().getSpec(""));

        name.setText(couponUnit.name);
        effectiveDate.setText(DateFormatUtility.getDateFormat(couponUnit.effectiveDate) + "~" + DateFormatUtility.getDateFormat(couponUnit.expiredDate));

        // The thumbnail is loaded only when there is a source, swapping the file suffix in the
        // same way as the list rows.
        if(!TextUtils.hasNoData(couponUnit.mainPhotoSrc)) {
            String imageSrc = couponUnit.mainPhotoSrc.replace("1024.jpg","600x400.jpg");
            ImageLoader.getInstance().displayImage(getContext(),photo,imageSrc);
        }

        // There are three cases. A redeemType of SHOW shows the show-redeem text and hides the use
        // count. Any other non-empty redeemType loads a QR image from the redeem_code_domain
        // string plus "/file/qrcode/" plus redeemCode, and shows the PIN and use count. An empty
        // redeemType shows neither a QR code nor a PIN.
        if (!TextUtils.hasNoData(couponUnit.redeemType) && couponUnit.redeemType.equals("SHOW")){
            mQRCodeView.findViewById(R.id.showRedeemType).setVisibility(View.VISIBLE);
            ((TextView) mQRCodeView.findViewById(R.id.showRedeemType)).setText(LanguageService.shareInstance().getShowRedeem());
            availableUseCount.setVisibility(View.GONE);
        }else {
            if (!TextUtils.hasNoData(couponUnit.redeemType)){
                ImageLoader.getInstance().displayImage(getContext(),QRCode,(getString(R.string.redeem_code_domain) + "/file/qrcode/" + couponUnit.redeemCode));
                mQRCodeView.findViewById(R.id.redeem_code_pin_code).setVisibility(View.VISIBLE);
                ((TextView) mQRCodeView.findViewById(R.id.redeem_code_pin_code)).setText("PIN : " + couponUnit.redeemCode);

                // A quantity of -1 marks unlimited uses; otherwise it is cast to int, so 3.0
                // displays as "3".
                if (couponUnit.quantity == -1){
                    availableUseCount.setText(LanguageService.shareInstance().getAvailableCount() + "："+ LanguageService.shareInstance().getNoLimitUseCount());
                }else {
                    availableUseCount.setText(LanguageService.shareInstance().getAvailableCount() + "："+ String.valueOf((int) couponUnit.quantity));
                }
            }
        }

        mQRCodeView.findViewById(R.id.close_image_view).setVisibility(View.VISIBLE);
        mQRCodeView.findViewById(R.id.close_image_view).setAlpha(1);
        // Because the dialog is not cancelable, this button is the only way out, which keeps
        // brightness restoration and timer stop on one path.
        mQRCodeView.findViewById(R.id.close_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQRCodeDialogView.dismiss();
                settingScreenBrightness(mScreenBrightness);
                keepScreenOnTimerStop();
            }
        });

        // requestWindowFeature must be called before setContentView, so the title is removed only
        // when the dialog is first created.
        if (mQRCodeDialogView == null) {
            mQRCodeDialogView = new Dialog(getContext(), android.R.style.Theme_Light);
            mQRCodeDialogView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        mQRCodeDialogView.setContentView(mQRCodeView);
        mQRCodeDialogView.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.alpha_gray)));
        // Back-key and outside-touch dismissal are disabled so closing always goes through the
        // close button handler.
        mQRCodeDialogView.setCancelable(false);
        mQRCodeDialogView.show();
    }

    /**
     * Page number and status travel in the arguments Bundle, which onCreateView reads back.
     */
    public static CouponTicketListFragment newInstance(int page, String status) {
        CouponTicketListFragment popularFragment = new CouponTicketListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_NUMBER, page);
        args.putString(ARG_QUERY_STATUS, status);
        popularFragment.setArguments(args);

        return popularFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This completes a load that setUserVisibleHint could not start. It calls viewAppearEvent
        // without setKeyword, so the presenter keeps whatever keyword it already holds.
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
        View rootView = inflater.inflate(R.layout.fragment_payment_order_content, container, false);

        // This assumes the fragment was built by newInstance; missing keys default to page 0 and
        // an empty status.
        mPageNumber = getArguments().getInt(ARG_PAGE_NUMBER, 0);
        mQueryStatus = getArguments().getString(ARG_QUERY_STATUS, "");

        mEmptyView = rootView.findViewById(R.id.empty_view);
        mEmptyIconView = mEmptyView.findViewById(R.id.empty_icon_view);
        mEmptyTitleView = mEmptyView.findViewById(R.id.empty_title_view);
        mEmptySubTitleView = mEmptyView.findViewById(R.id.empty_sub_title_view);
        mEmptyButton = mEmptyView.findViewById(R.id.empty_button);

        // This fills the empty view's content before any data arrives; it is not attached to the
        // list until updateOrderList gets an empty result.
        setEmptyView();

        mCouponListView = (ListView) rootView.findViewById(R.id.payment_order_list_view);

        mCouponListView.setDivider(null);
        mCouponListView.setDividerHeight(0);

        // The callbacks read mFragmentPresenter when invoked, not when created, and forward the
        // row index to the presenter.
        mCouponListAdapter = new CouponListAdapter(getActivity().getApplicationContext(), R.layout.view_coupont_item_simple, mCouponUnitArrayList, new CouponListAdapter.CouponOrderListAdapterCallbacks() {
            @Override
            public void reachLastItem() {
                mFragmentPresenter.reachLastItemEvent();
            }

            @Override
            public void onReviewItemClick(View v,int index) {
                mFragmentPresenter.reviewButtonOnClick(index);

            }

            @Override
            public void onRedeemItemClick(View v,int index) {
                mFragmentPresenter.redeemButtonOnClick(index);
            }
        });

        mCouponListView.setAdapter(mCouponListAdapter);

        // The presenter filters by mQueryStatus; attachView gives it this fragment as the target
        // for its view calls.
        mFragmentPresenter = new CouponTicketPresenter(getContext(),mQueryStatus);
        mFragmentPresenter.attachView(this);


        mEmptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentPresenter.emptyButtonOnClick();
            }
        });

        return rootView;
    }

    private void setEmptyView() {
        // A non-empty keyword shows search-no-result content without the button. Otherwise it
        // shows the coupon promotion with a visible recommend-purchase button, whose tap goes to
        // the presenter.
        if(mQueryKeyword.length() > 0) {
            mEmptyIconView.setBackgroundResource(R.drawable.bg_search);
            mEmptyTitleView.setText(LanguageService.shareInstance().getSearchNoResultTitle());
            mEmptySubTitleView.setText(LanguageService.shareInstance().getSearchNoResultSubTitle());
            mEmptyButton.setVisibility(View.GONE);
        } else {
            mEmptyIconView.setBackgroundResource(R.drawable.bg_coupon);
            mEmptyTitleView.setText(LanguageService.shareInstance().getExclusiveOffer());
            mEmptySubTitleView.setText(LanguageService.shareInstance().getDataEmpty());
            mEmptyButton.setText(LanguageService.shareInstance().getRecommendPurchase());
            mEmptyButton.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Each time the page becomes visible it reloads with the host activity's current keyword. This
     * requires the host activity to be a CouponTicketPagesActivity.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mFragmentPresenter == null) {
                isPresenterNullAtVisible = true;
            } else {
                mQueryKeyword = ((CouponTicketPagesActivity) getActivity()).mKeyword;
                reloadData();
            }
        }
    }

    /**
     * The keyword must be set before viewAppearEvent so the presenter queries with it; this needs
     * a non-null presenter.
     */
    public void reloadData() {
        mFragmentPresenter.setKeyword(mQueryKeyword);
        mFragmentPresenter.viewAppearEvent();
    }

}
