/*
 * Shows the user's product orders in a list filtered by one of three status tabs, and opens a
 * full-screen pager of redeem codes for them. The fragment is the view side of
 * ProductOrderListPresenter: it passes lifecycle events and taps to the presenter, which queries
 * the server and calls back through ProductOrderListShowInterface to replace or extend the list,
 * switch the empty view and highlight the chosen tab. Both classes hold a selected status, and the
 * fragment re-sends its own with setOrderStatus before every viewAppearEvent. Paging starts in the
 * adapter: drawing the last row asks the presenter for the next page.
 */
package com.zenrarix.userappv3.general.HomeTabPages.ProductOrder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.zenrarix.userappv3.general.Adapter.RedeemCodeListAdapter;
import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.Base.BaseFragment;
import com.zenrarix.userappv3.general.HomeTabPages.MainActivity;
import com.zenrarix.userappv3.general.Model.ImageLoader;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.SaleItemDetailPage.SaleItemDetailActivity;
import com.zenrarix.userappv3.general.Unit.ProductOrderUnit;
import com.zenrarix.userappv3.general.Utility.DateFormatUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;

import java.util.ArrayList;
import java.util.List;

public class ProductOrderListFragment extends BaseFragment implements ProductOrderListShowInterface {
    private ListView mProductOrderListView;
    /**
     * Built in onCreateView, so every callback below assumes onCreateView has already run.
     */
    ProductOrderListPresenter mFragmentPresenter;
    private View mEmptyView;
    private TextView mCanUseTextView, mOverdueTextView, mUsedTextView;
    private ImageView mCanUseImageLine, mOverdueImageLine, mUsedImageLine;
    /**
     * The dialog, its content view, the pager and its adapter are created on the first
     * showQRCodeDialog call and reused on later calls.
     */
    private Dialog mQRCodeDialogView;
    private View mQRCodeView;
    private ImageView mQRCodeCloseImageView;
    private RecyclerView mRedeemRecyclerView;
    private RedeemCodeListAdapter mRedeemListAdapter;
    private TextView mEmptyButton, mEmptyTitleView, mEmptySubTitleView;
    private ImageView mEmptyIconView;
    // Product Order List Status Variables
    private String mAccessStatus = PRODUCT_STATUS.STATUS_AVAILABLE.getValue();
    // Check if fragment executes "onPause" function
    boolean mHasExecuteOnPause = false;

    /* Fragment lifecycle */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        rootView = inflater.inflate(R.layout.fragment_product_order_list, container, false);

        // Actionbar settings
        mToolbar = rootView.findViewById(R.id.toolbar);
        // Only the back button container is made fully transparent; the rest of the toolbar stays
        // as it is.
        mToolbar.findViewById(R.id.backButton_container).setAlpha(0f);
        showActionBar(LanguageService.shareInstance().getRedeem(), null);
        // UI resource settings
        mProductOrderListView = (ListView) rootView.findViewById(R.id.product_order_list_view);
        // A null divider together with zero height removes the separators between order rows.
        mProductOrderListView.setDivider(null);
        mProductOrderListView.setDividerHeight(0);
        mEmptyView = rootView.findViewById(R.id.empty_view);
        mEmptyIconView = mEmptyView.findViewById(R.id.empty_icon_view);
        mEmptyTitleView = mEmptyView.findViewById(R.id.empty_title_view);
        mEmptySubTitleView = mEmptyView.findViewById(R.id.empty_sub_title_view);
        mEmptyButton = mEmptyView.findViewById(R.id.empty_button);
        mEmptyTitleView.setText(LanguageService.shareInstance().getRedeem());
        // Presenter settings
        mFragmentPresenter = new ProductOrderListPresenter(getActivity().getApplicationContext());
        mFragmentPresenter.attachView(this);
        // OnClick Settings
        mEmptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter sends a logged-in user to the "AppIndex" fragment and anyone else
                // to the login screen, matching the button text set in setEmptyView.
                mFragmentPresenter.emptyButtonOnClick();
            }
        });
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Reload the list when coming back after a pause
        if (mHasExecuteOnPause == true) {
            mHasExecuteOnPause = false;
            // The presenter's status must be set before viewAppearEvent, which queries page offset
            // 0 with that status when logged in, or shows an empty list otherwise.
            mFragmentPresenter.setOrderStatus(mAccessStatus);
            mFragmentPresenter.viewAppearEvent();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mHasExecuteOnPause = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs whenever this page becomes visible, so the texts are read again from
        // LanguageService, which picks up a language switched elsewhere.
        if (isVisibleToUser) {
            // Actionbar settings
            TextView title = mToolbar.findViewById(R.id.title);
            title.setText(LanguageService.shareInstance().getRedeem());
            // Set texts
            mCanUseTextView.setText(LanguageService.shareInstance().getProductOrderStatus(PRODUCT_STATUS.STATUS_AVAILABLE.getValue()));
            mOverdueTextView.setText(LanguageService.shareInstance().getProductOrderStatus(PRODUCT_STATUS.STATUS_EXPIRED.getValue()));
            mUsedTextView.setText(LanguageService.shareInstance().getProductOrderStatus(PRODUCT_STATUS.STATUS_USED.getValue()));
            // After a language change, the text set only at creation follows too.
            if (((AppApplication)getActivity().getApplicationContext()).forceProductOrderLanguageChange) {
                ((AppApplication)getActivity().getApplicationContext()).forceProductOrderLanguageChange = false;
                mEmptyTitleView.setText(LanguageService.shareInstance().getRedeem());
            }
            /* Query Product Order List in server */
            mFragmentPresenter.setOrderStatus(mAccessStatus);
            mFragmentPresenter.viewAppearEvent();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Text view settings
        mCanUseTextView = (TextView) getActivity().findViewById(R.id.can_use_title_text_view);
        mCanUseImageLine = (ImageView) getActivity().findViewById(R.id.can_use_bottom_line);
        mOverdueTextView = (TextView) getActivity().findViewById(R.id.overdue_title_text_view);
        mOverdueImageLine = (ImageView) getActivity().findViewById(R.id.overdue_bottom_line);
        mUsedTextView = (TextView) getActivity().findViewById(R.id.used_title_text_view);
        mUsedImageLine = (ImageView) getActivity().findViewById(R.id.used_bottom_line);
        // Set texts
        mCanUseTextView.setText(LanguageService.shareInstance().getProductOrderStatus(PRODUCT_STATUS.STATUS_AVAILABLE.getValue()));
        // The tag holds the PRODUCT_STATUS value string, which statusButtonOnClickListener reads
        // back as the status to filter by.
        mCanUseTextView.setTag(PRODUCT_STATUS.STATUS_AVAILABLE.getValue());
        mCanUseTextView.setOnClickListener(statusButtonOnClickListener);
        mOverdueTextView.setText(LanguageService.shareInstance().getProductOrderStatus(PRODUCT_STATUS.STATUS_EXPIRED.getValue()));
        mOverdueTextView.setTag(PRODUCT_STATUS.STATUS_EXPIRED.getValue());
        mOverdueTextView.setOnClickListener(statusButtonOnClickListener);
        mUsedTextView.setText(LanguageService.shareInstance().getProductOrderStatus(PRODUCT_STATUS.STATUS_USED.getValue()));
        mUsedTextView.setTag(PRODUCT_STATUS.STATUS_USED.getValue());
        mUsedTextView.setOnClickListener(statusButtonOnClickListener);
    }

    /* Override Function From Show Interface */
    @Override
    public void setProductOrderList(ArrayList<ProductOrderUnit> productOrderUnitArrayList) {

        // A new adapter is built for each first page. It keeps the passed list by reference, which
        // is the presenter's own list, so the presenter clearing or appending to that list changes
        // what the adapter holds.
        ProductOrderListAdapter mProductOrderAdapter = new ProductOrderListAdapter(getActivity(), productOrderUnitArrayList);
        mProductOrderListView.setAdapter(mProductOrderAdapter);
    }

    @Override
    public void updateProductOrderList(ArrayList<ProductOrderUnit> productOrderUnitArrayList) {
        ((ProductOrderListAdapter) mProductOrderListView.getAdapter()).setProductOrderUnitList(productOrderUnitArrayList);
        ((ProductOrderListAdapter) mProductOrderListView.getAdapter()).notifyDataSetChanged();
        // The empty view is worked out again after each added page, because the list is now fully
        // loaded.
        setEmptyView(productOrderUnitArrayList);
    }

    @Override
    public void setEmptyView(ArrayList<ProductOrderUnit> productOrderUnitArrayList) {
        // The empty view's icon, subtitle and button text follow the login state; its title was
        // set earlier from getRedeem.
        if (mFragmentPresenter.checkIsLogin()) {
            mEmptyIconView.setBackgroundResource(R.drawable.bg_qrcode);
            mEmptySubTitleView.setText(LanguageService.shareInstance().getDataEmpty());
            mEmptyButton.setText(LanguageService.shareInstance().getRecommendPurchase());
        } else {
            mEmptyIconView.setBackgroundResource(R.drawable.bg_user_login);
            mEmptySubTitleView.setText(LanguageService.shareInstance().getNotLoginSubtitle());
            mEmptyButton.setText(LanguageService.shareInstance().getLogin());
        }
        // Null means a query is in flight, because the presenter passes null before each request,
        // so no empty view is shown while loading. An empty list shows mEmptyView, and a list with
        // items hides it.
        if (productOrderUnitArrayList == null) {
            mProductOrderListView.setEmptyView(null);
        } else {
            if (productOrderUnitArrayList.size() == 0) {
                mProductOrderListView.setEmptyView(mEmptyView);
            } else {
                mProductOrderListView.setEmptyView(null);
            }
        }
    }

    @Override
    public void jumpToFragment(String fragmentTag) {
        ((MainActivity) getActivity()).jumpToFragment(fragmentTag);
    }


    @Override
    public void setSelectedStatus(String status) {
        // Only one tab is highlighted at a time: the selected one gets the theme colour and its
        // underline, and the other two turn light grey with their underline gone.
        if (status.equals(PRODUCT_STATUS.STATUS_AVAILABLE.getValue())) {
            mCanUseTextView.setTextColor(getResources().getColor(R.color.theme_main_color));
            mCanUseImageLine.setVisibility(View.VISIBLE);
            mOverdueTextView.setTextColor(getResources().getColor(R.color.lightGrey));
            mOverdueImageLine.setVisibility(View.GONE);
            mUsedTextView.setTextColor(getResources().getColor(R.color.lightGrey));
            mUsedImageLine.setVisibility(View.GONE);
        } else if (status.equals(PRODUCT_STATUS.STATUS_USED.getValue())) {
            mCanUseTextView.setTextColor(getResources().getColor(R.color.lightGrey));
            mCanUseImageLine.setVisibility(View.GONE);
            mOverdueTextView.setTextColor(getResources().getColor(R.color.lightGrey));
            mOverdueImageLine.setVisibility(View.GONE);
            mUsedTextView.setTextColor(getResources().getColor(R.color.theme_main_color));
            mUsedImageLine.setVisibility(View.VISIBLE);
        } else {
            mCanUseTextView.setTextColor(getResources().getColor(R.color.lightGrey));
            mCanUseImageLine.setVisibility(View.GONE);
            mOverdueTextView.setTextColor(getResources().getColor(R.color.theme_main_color));
            mOverdueImageLine.setVisibility(View.VISIBLE);
            mUsedTextView.setTextColor(getResources().getColor(R.color.lightGrey));
            mUsedImageLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void showQRCodeDialog(int selectedIndex, List<ProductOrderUnit> productOrderList) {


        // The screen is brightened and kept on while codes are shown. The close listener undoes
        // this by passing mScreenBrightness to the same setter and stopping the timer started
        // here.
        setScreenBrightness();
        settingScreenBrightness(255);
        keepScreenOnTimerStart();


        // First call: inflate the code view and set up a horizontal RecyclerView. PagerSnapHelper
        // makes each swipe settle on a single code.
        if (mRedeemListAdapter == null) {

            mQRCodeView = getActivity().getLayoutInflater().inflate(R.layout.view_redeem_code, null);
            mRedeemRecyclerView = mQRCodeView.findViewById(R.id.redeem_code_recyclerView);
            mQRCodeCloseImageView = mQRCodeView.findViewById(R.id.close_image_view);
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
            mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRedeemRecyclerView.setLayoutManager(mLinearLayoutManager);

            mRedeemListAdapter = new RedeemCodeListAdapter(getActivity().getApplicationContext(), selectedIndex, productOrderList, new RedeemCodeListAdapter.OnItemClickListener() {
            }, mFragmentPresenter.getLoginToken());
            SnapHelper snapHelper = new PagerSnapHelper();
            mRedeemRecyclerView.setAdapter(mRedeemListAdapter);
            snapHelper.attachToRecyclerView(mRedeemRecyclerView);

            mQRCodeCloseImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is not cancelable, so this close image is the way out. Closing
                    // also runs viewAppearEvent to reload the first page, which updates order
                    // statuses after a redeem.
                    mQRCodeDialogView.dismiss();
                    mFragmentPresenter.viewAppearEvent();
                    settingScreenBrightness(mScreenBrightness);
                    keepScreenOnTimerStop();
                }
            });
        } else {
            // Later calls reuse the same adapter and listener and only swap in the new list, the
            // start index and the current login token.
            mRedeemListAdapter.updateList(selectedIndex, productOrderList, mFragmentPresenter.getLoginToken());
            mRedeemListAdapter.notifyDataSetChanged();
        }

        if (mQRCodeDialogView == null) {

            // Theme_Light with a transparent window background and no title makes the dialog fill
            // the screen around the code view.
            mQRCodeDialogView = new Dialog(getActivity(), android.R.style.Theme_Light);
            mQRCodeDialogView.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mQRCodeDialogView.setContentView(mQRCodeView);
            mQRCodeDialogView.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mQRCodeDialogView.setCancelable(false);

        }
        mQRCodeDialogView.show();
        // Starts the pager on the order whose redeem button was tapped.
        mRedeemRecyclerView.scrollToPosition(selectedIndex);
        /* Set padding of recyclerview */
        if (productOrderList.size() == 1) {
            // A single code is shifted right by 40dp converted to pixels, with the fraction
            // dropped. For example, density 2.75 gives 40 × 2.75 = 110 px. With two or more codes
            // the padding is reset to 0, because the view is reused.
            int paddingDp = 40;
            float density = getActivity().getResources().getDisplayMetrics().density;
            int paddingPixel = (int) (paddingDp * density);
            mRedeemRecyclerView.setPadding(paddingPixel, 0, 0, 0);
        } else {
            mRedeemRecyclerView.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void jumpToProductItemDetailActivity(String productId, String descriptorId) {
        Intent intent = new Intent(getActivity(), SaleItemDetailActivity.class);
        // The detail page reads these extra keys; the presenter fills them from the order's
        // originalProductId and descriptorId.
        intent.putExtra("productId", productId);
        intent.putExtra("descriptorId", descriptorId);
        intent.putExtra("activityMode", "Activity_Product");
        nextPage(intent);
    }


    /* Component Listener */
    Button.OnClickListener redeemButtonClickListener = new Button.OnClickListener() {
        @Override
        public void onClick(View v) {
            int selectedIndex;

            // The tag is the row position set in getView, stored as an Integer and unboxed here.
            selectedIndex = (int) v.getTag();
            // The whole adapter list is passed along with the index, so the code dialog can page
            // through every loaded order, starting at the tapped one.
            mFragmentPresenter.redeemButtonClicked(selectedIndex, ((ProductOrderListAdapter) mProductOrderListView.getAdapter()).getItems());
        }
    };


    View.OnClickListener statusButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The fragment's copy is updated before the presenter runs, so a later onStart or
            // visibility reload uses the new tab.
            mAccessStatus = view.getTag().toString();
            // The presenter highlights the tab, clears the shared list, shows it empty and, when
            // logged in, queries offset 0 for this status.
            mFragmentPresenter.statusButtonOnClick(view.getTag().toString());
        }
    };

    /* Product Order List Item Layout OnClickListener */
    View.OnClickListener viewDetailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int selectedIndex;
            // Both the image container and the row container carry the row position as their tag,
            // so a tap on either opens the same order.
            selectedIndex = (int) v.getTag();
            ProductOrderUnit productOrdeUnit = ((ProductOrderListAdapter) mProductOrderListView.getAdapter()).getItems().get(selectedIndex);
            mFragmentPresenter.viewDetailClicked(productOrdeUnit);
        }
    };

    /* Local Class and Enum */
    // Product Order List Adapter
    public class ProductOrderListAdapter extends BaseAdapter {
        /**
         * Holds the list by reference, not by copy, so it stays in step with the presenter's list.
         */
        List<ProductOrderUnit> mProductOrderUnitList;
        Context mContext;

        public ProductOrderListAdapter(Context mContext, List<ProductOrderUnit> mProductors) {
            this.mContext = mContext;
            this.mProductOrderUnitList = mProductors;
        }

        public void setProductOrderUnitList(List<ProductOrderUnit> mProductors) {
            this.mProductOrderUnitList = mProductors;
        }

        @Override
        public int getCount() {
            return mProductOrderUnitList.size();
        }

        @Override
        public Object getItem(int position) {
            return mProductOrderUnitList.get(position);
        }

        public List<ProductOrderUnit> getItems() {
            return mProductOrderUnitList;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0. Rows are identified by the position tags set in getView, not
            // by this id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Standard ViewHolder reuse: the child views are looked up once per inflated row and
            // cached in its tag, and a recycled row only reads the holder back.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.view_product_order_content, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.product_order_image_view);
                holder.productName = (TextView) convertView.findViewById(R.id.product_order_name);
                holder.productSpec = (TextView) convertView.findViewById(R.id.product_spec);
                holder.effectiveTitle = (TextView) convertView.findViewById(R.id.product_order_effective_title);
                holder.effective = (TextView) convertView.findViewById(R.id.product_order_effective);
                holder.status = (TextView) convertView.findViewById(R.id.product_order_status_text_view);
                holder.exchangePanel = (LinearLayout) convertView.findViewById(R.id.exchangePanel);
                holder.exchangeButton = (Button) convertView.findViewById(R.id.exchange_button);
                holder.cannotExchangeStatus = (TextView) convertView.findViewById(R.id.product_cannot_exchange_status);
                holder.specTitle = (TextView) convertView.findViewById(R.id.product_spec_title);
                holder.productOrderImageContainer = (RelativeLayout) convertView.findViewById(R.id.product_order_image_container);
                holder.productOrderContainer = (RelativeLayout) convertView.findViewById(R.id.product_order_container);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ProductOrderUnit product = mProductOrderUnitList.get(position);
            // Use the smaller image size for the list
            String originalImageSource = product.imageSource;
            // Points to the smaller list image by swapping the "1024.jpg" part of the path for
            // "600x400.jpg". A path without that text is passed on unchanged.
            String resizeImageSource = originalImageSource.replace("1024.jpg", "600x400.jpg");
            ImageLoader.getInstance().displayImage(mContext, holder.icon, resizeImageSource);
            holder.effectiveTitle.setText(LanguageService.shareInstance().getValidDate() + "：");
            holder.specTitle.setText(LanguageService.shareInstance().getSpec(product.productType) + "：");
            holder.productName.setText(product.productName);
            holder.productSpec.setText(product.productSpecName);
            // Shown as a range joined by "~", the effective date formatted then the expired date
            // formatted. For USED orders this is overwritten below with the redeem date.
            holder.effective.setText(DateFormatUtility.getDateAndTimeFormat(product.effectiveDate) + "~" + DateFormatUtility.getDateAndTimeFormat(product.expiredDate));
            holder.status.setText(product.productStatusName);

            // Rows are recycled, so each branch sets the redeem panel and the status label again.
            // Otherwise a row reused from a USED order could keep its hidden panel.
            if (product.productStatus.equals(PRODUCT_STATUS.STATUS_USED.getValue())) {
                holder.exchangePanel.setVisibility(View.GONE);
                holder.cannotExchangeStatus.setText(product.productStatusName);
                holder.cannotExchangeStatus.setVisibility(View.VISIBLE);

                if (product.productStatus.equals(PRODUCT_STATUS.STATUS_USED.getValue())) {
                    // A used order shows its redeem date, formatted as a date only, under the
                    // redeem-date label in place of the validity range.
                    holder.effectiveTitle.setText(LanguageService.shareInstance().getRedeemDate() + "：");
                    holder.effective.setText(DateFormatUtility.getDateFormat(product.useDate));
                }
            } else if (product.productStatus.equals(PRODUCT_STATUS.STATUS_EXPIRED.getValue())) {
                // Expired orders keep the redeem panel and add the status name next to it.
                holder.exchangePanel.setVisibility(View.VISIBLE);
                holder.cannotExchangeStatus.setText(product.productStatusName);
                holder.cannotExchangeStatus.setVisibility(View.VISIBLE);
            } else {
                // Every other status, AVAILABLE included, shows the panel and clears and hides the
                // status label.
                holder.exchangePanel.setVisibility(View.VISIBLE);
                holder.cannotExchangeStatus.setText("");
                holder.cannotExchangeStatus.setVisibility(View.GONE);
            }
            holder.exchangeButton.setText(LanguageService.shareInstance().getRedeem());
            // The position is stored again on every bind, because a recycled button's tag would
            // otherwise point at its old row.
            holder.exchangeButton.setTag(position);
            holder.exchangeButton.setOnClickListener(redeemButtonClickListener);
            holder.productOrderImageContainer.setTag(position);
            holder.productOrderContainer.setTag(position);
            holder.productOrderImageContainer.setOnClickListener(viewDetailClickListener);
            holder.productOrderContainer.setOnClickListener(viewDetailClickListener);

            // Drawing the last row is the paging trigger. For example, with 20 rows, binding
            // position 19 asks the presenter, which queries the next page only while fewer orders
            // are held than the server's total.
            if ((position == mProductOrderUnitList.size() - 1)) {
                LogUtility.vd("Reach last item.");
                mFragmentPresenter.productOrderListViewScrollToLastItem();
            }

            return convertView;
        }

        private class ViewHolder {
            public ImageView icon;
            public TextView productName, productSpec, effectiveTitle, effective, status, specTitle, cannotExchangeStatus;
            public Button exchangeButton;
            public LinearLayout exchangePanel;
            public RelativeLayout productOrderImageContainer, productOrderContainer;
        }
    }

    // Product Order Status Enum
    enum PRODUCT_STATUS {
        /**
         * The strings are the server's status codes. They are sent as the "status" query parameter
         * and compared with each order's productStatus. Only AVAILABLE, EXPIRED and USED are used
         * as tabs.
         */
        STATUS_UNPAID("INITIAL"),
        STATUS_AVAILABLE("AVAILABLE"),
        STATUS_USING("USING"),
        STATUS_USED("USED"),
        STATUS_EXPIRED("EXPIRED"),
        STATUS_PAID("PAID");
        private String value;

        PRODUCT_STATUS(String status) {
            value = status;
        }

        public String getValue() {
            return value;
        }
    }
}
