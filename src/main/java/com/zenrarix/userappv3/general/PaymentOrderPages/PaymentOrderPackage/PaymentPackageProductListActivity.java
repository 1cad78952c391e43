/*
 * Shows one package tour order as a vertical list of rows built at runtime, with a redeem-code
 * dialog and a participant-details dialog. onCreate reads the order and two flags from the intent,
 * creates the presenter and attaches this view. The presenter then calls the add*View methods
 * product by product, and each call appends one inflated row to mContentLinearLayout. Row clicks
 * pass an index back to the presenter, which answers by calling showQRCodeDialog,
 * showTouristInfoDialog or hideTouristInfoView. The redeem dialog forces full screen brightness
 * and a keep-screen-on timer, and both of its close buttons undo them.
 */
package com.zenrarix.userappv3.general.PaymentOrderPages.PaymentOrderPackage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.Base.ListCell;
import com.zenrarix.userappv3.general.Model.ImageLoader;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.SaleItemDetailPage.SaleItemDetailActivity;
import com.zenrarix.userappv3.general.Unit.PackageTourOrderUnit;
import com.zenrarix.userappv3.general.Unit.ProductOrderUnit;
import com.zenrarix.userappv3.general.Utility.DateFormatUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.utils.TextUtils;

import java.util.ArrayList;
import java.util.Map;

public class PaymentPackageProductListActivity extends BaseActivity implements PaymentPackageProductListShowInterface {

    /**
     * Container that every add*View method appends to, so rows appear in the order the presenter
     * makes its calls.
     */
    LinearLayout mContentLinearLayout;
    /**
     * Order read from the intent extra "data" in onCreate and handed to the presenter.
     */
    PackageTourOrderUnit mPackageTourOrderUnit;

    /**
     * Both flags come from intent extras; either one set leaves the QR icon hidden in
     * addProductIndexView.
     */
    boolean mIsFromShoppingCar = false;
    boolean mHasPay = false;

    private View mTouristInfoListView;
    private View mQRCodeView;
    /**
     * Reused across calls: showQRCodeDialog hides one still showing before replacing it, and the
     * close buttons dismiss it.
     */
    private Dialog mQRCodeDialogView;

    /**
     * Appends the header row for one product. index is 1-based as the presenter passes it; it is
     * shown as text and stored as the QR icon's tag, and the click handler sends it back to
     * qrCodeOnClick, which subtracts one.
     */
    @Override
    public void addProductIndexView(int index, boolean isShowQRCodeButton, String productType) {
        LinearLayout mIndexLinearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_package_tour_order_item_index, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        mIndexLinearLayout.setLayoutParams(params);
        mContentLinearLayout.addView(mIndexLinearLayout);

        ((TextView)mIndexLinearLayout.findViewById(R.id.index_text_view)).setText(index + "");

        // The "LIONGROUP" product type hides the icon whatever the payment state.
        if (productType.equals("LIONGROUP"))
        {
            // 獅子會電子券隱藏 QRCode
            mIndexLinearLayout.findViewById(R.id.qrcode_image_view).setVisibility(View.GONE);
        }else{
            if(mIsFromShoppingCar || !mHasPay)
            {
                //從購物車跳轉或未付款就隱藏qrcode
                mIndexLinearLayout.findViewById(R.id.qrcode_image_view).setVisibility(View.VISIBLE);
                mIndexLinearLayout.findViewById(R.id.qrcode_image_view).setVisibility(View.GONE);
            }else{
                mIndexLinearLayout.findViewById(R.id.qrcode_image_view).setVisibility(View.VISIBLE);
            }
        }
        // The tag is stored as a String, and the click handler parses it back with
        // Integer.parseInt.
        mIndexLinearLayout.findViewById(R.id.qrcode_image_view).setTag(index+"");
        mIndexLinearLayout.findViewById(R.id.qrcode_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast relies on onCreate having assigned a PaymentPackageProductListPresenter
                // to mPresenter.
                PaymentPackageProductListPresenter paymentPackageProductListPresenter = (PaymentPackageProductListPresenter) mPresenter;
                paymentPackageProductListPresenter.qrCodeOnClick(Integer.parseInt(v.getTag().toString()));
            }
        });
    }

    /**
     * Appends a product-name row; tapping anywhere on the row opens the sale item detail for that
     * product and descriptor.
     */
    @Override
    public void addProductNameItemView(String title,String content,final String productId,final String descriptorId){
        LinearLayout mNameLinearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_package_tour_order_item, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        mNameLinearLayout.setLayoutParams(params);
        mContentLinearLayout.addView(mNameLinearLayout);

        ((TextView)mNameLinearLayout.findViewById(R.id.title_text_view)).setText(title);
        ((TextView)mNameLinearLayout.findViewById(R.id.content_text_view)).setText(content);

        mNameLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToSaleItemDetail(productId,descriptorId);
            }
        });
    }

    /**
     * Opens SaleItemDetailActivity with both ids and activityMode "Activity_Product".
     */
    private void jumpToSaleItemDetail(String productId,String descriptorId) {
        Intent intent = new Intent(this, SaleItemDetailActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("descriptorId", descriptorId);
        intent.putExtra("activityMode", "Activity_Product");
        startActivity(intent);
    }

    /**
     * The local variable shadows the field, so this.mContentLinearLayout is the list container and
     * the unqualified name is the new row.
     */
    @Override
    public void addProductContentItemView(String title,String content,boolean isShowSeparateLine){
        LinearLayout mContentLinearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_package_tour_order_item, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        mContentLinearLayout.setLayoutParams(params);
        this.mContentLinearLayout.addView(mContentLinearLayout);

        ((TextView)mContentLinearLayout.findViewById(R.id.title_text_view)).setText(title);
        ((TextView)mContentLinearLayout.findViewById(R.id.content_text_view)).setText(content);

        // The presenter passes true for rows that close a group, such as amount, booking time and
        // spec.
        mContentLinearLayout.findViewById(R.id.separate_line_image_view).setVisibility(isShowSeparateLine ? View.VISIBLE : View.GONE);
    }

    /**
     * Like addProductContentItemView, but the content text carries the participant's position in
     * the presenter's participant list as its tag. Only when showTouristInfo is true does tapping
     * it call participantOnClick with that position, so rows without a brief stay unclickable.
     */
    @Override
    public void addProductParticipantItemView(String title, String content, boolean isShowSeparateLine, int index, boolean showTouristInfo) {
        LinearLayout mContentLinearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_package_tour_order_item, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        mContentLinearLayout.setLayoutParams(params);
        this.mContentLinearLayout.addView(mContentLinearLayout);

        ((TextView)mContentLinearLayout.findViewById(R.id.title_text_view)).setText(title);
        ((TextView)mContentLinearLayout.findViewById(R.id.content_text_view)).setText(content);

        ((TextView)mContentLinearLayout.findViewById(R.id.content_text_view)).setTag(index + "");

        if (showTouristInfo)
        {
            ((TextView)mContentLinearLayout.findViewById(R.id.content_text_view)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaymentPackageProductListPresenter paymentPackageProductListPresenter = (PaymentPackageProductListPresenter) mPresenter;
                    paymentPackageProductListPresenter.participantOnClick(Integer.parseInt(v.getTag().toString()));
                }
            });
        }

        mContentLinearLayout.findViewById(R.id.separate_line_image_view).setVisibility(isShowSeparateLine ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds and shows a full-screen redeem dialog for one product. Brightness is forced to 255
     * and the keep-screen-on timer started first; both close handlers restore mScreenBrightness
     * and stop the timer.
     */
    @Override
    public void showQRCodeDialog(final ProductOrderUnit productOrderUnit) {
        setScreenBrightness();
        settingScreenBrightness(255);
        keepScreenOnTimerStart();

        // Hides any dialog still on screen before the field is overwritten, so only one stays
        // visible.
        if (mQRCodeDialogView != null && mQRCodeDialogView.isShowing()) mQRCodeDialogView.hide();

        mQRCodeView = getLayoutInflater().inflate(R.layout.view_redeem_code_item, null);
        ((TextView)mQRCodeView.findViewById(R.id.redeem_code_product_order_name)).setText(productOrderUnit.productName);

        ImageView redeem_code_product_order_thumbnail = (ImageView) mQRCodeView.findViewById(R.id.redeem_code_product_order_thumbnail);
        // "1024.jpg" becomes "768x768.jpg", so ".../a_1024.jpg" loads ".../a_768x768.jpg"; a URL
        // without that substring is used unchanged.
        String thumbnailUrl = productOrderUnit.imageSource.replace("1024.jpg","768x768.jpg");
        ImageLoader.getInstance().displayImage(mContext, redeem_code_product_order_thumbnail, thumbnailUrl);

        mQRCodeView.findViewById(R.id.spec_title).setVisibility(View.INVISIBLE);

        // The validity range shows only when effectiveDate has data; otherwise both views turn
        // INVISIBLE and keep their space.
        if(!TextUtils.hasNoData(productOrderUnit.effectiveDate)){
            ((TextView)mQRCodeView.findViewById(R.id.effectiveDate_title)).setText(LanguageService.shareInstance().getValidDate());
            ((TextView)mQRCodeView.findViewById(R.id.effectiveDate)).setText(DateFormatUtility.getDateAndTimeFormat(productOrderUnit.effectiveDate) + " ~ " + DateFormatUtility.getDateAndTimeFormat(productOrderUnit.expiredDate));
        }else{
            mQRCodeView.findViewById(R.id.effectiveDate_title).setVisibility(View.INVISIBLE);
            mQRCodeView.findViewById(R.id.effectiveDate).setVisibility(View.INVISIBLE);
        }

        boolean isTHSRCode = false;
        ImageView redeem_code_image_code = (ImageView) mQRCodeView.findViewById(R.id.redeem_code_image_code);

        LogUtility.vd("productOrderUnit.redeemCodeList : " + productOrderUnit.redeemCodeList);
        // Each code fills a slot by its redeemType. QRCODE loads an image from redeem_code_domain
        // + "/file/qrcode/" + code. The other three known types all write "PIN : code" into one
        // text view, so a later entry overwrites an earlier one, and unknown types are ignored.
        for (int i = 0; i < productOrderUnit.redeemCodeList.size(); i++) {
            @SuppressWarnings("unchecked")
            Map<String, Object> redeemCodeMap = productOrderUnit.redeemCodeList.get(i);
            if (redeemCodeMap.get("redeemType").toString().equals("QRCODE"))
            {
                String codeUrl = mContext.getString(R.string.redeem_code_domain) + "/file/qrcode/" + redeemCodeMap.get("code").toString();
                ImageLoader.getInstance().displayImage(mContext, redeem_code_image_code, codeUrl);
            }else if (redeemCodeMap.get("redeemType").toString().equals("PINCODE"))
            {
                ((TextView)mQRCodeView.findViewById(R.id.redeem_code_pin_code)).setText("PIN : " + redeemCodeMap.get("code"));
            }else if (redeemCodeMap.get("redeemType").toString().equals("THSR_CODE"))
            {
                ((TextView)mQRCodeView.findViewById(R.id.redeem_code_pin_code)).setText("PIN : " + redeemCodeMap.get("code"));
                // Only recorded here; the THSR drawable is set once after the loop.
                isTHSRCode = true;
            }else if (redeemCodeMap.get("redeemType").toString().equals("TAIPEI101_CODE"))
            {
                ((TextView)mQRCodeView.findViewById(R.id.redeem_code_pin_code)).setText("PIN : " + redeemCodeMap.get("code"));
                // TAIPEI101 codes hide the available-count line, though its text is still set
                // further down.
                mQRCodeView.findViewById(R.id.available_use_time).setVisibility(View.GONE);
            }
        }

        if (isTHSRCode)
        {
            redeem_code_image_code.setImageResource(R.drawable.thsr);
        }

        mQRCodeView.findViewById(R.id.close_image_view).setVisibility(View.VISIBLE);
        mQRCodeView.findViewById(R.id.close_image_view).setAlpha(1.0f);
        mQRCodeView.findViewById(R.id.close_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mQRCodeDialogView.dismiss();
                settingScreenBrightness(mScreenBrightness);
                keepScreenOnTimerStop();
            }
        });

        ((TextView)mQRCodeView.findViewById(R.id.available_use_time)).setText(LanguageService.shareInstance().getAvailableCount() + " : " + productOrderUnit.availableCount);

        // The native QR container is hidden and the web container shown, so the redeem content
        // comes from the web page.
        LinearLayout qrCode_container_view = (LinearLayout) mQRCodeView.findViewById(R.id.qrCode_container_view);
        LinearLayout web_container_view = (LinearLayout) mQRCodeView.findViewById(R.id.web_container_view);
        qrCode_container_view.setVisibility(View.GONE);
        web_container_view.setVisibility(View.VISIBLE);
        WebView webView = (WebView) mQRCodeView.findViewById(R.id.redeem_web_view);
        // URL is redeem_code_domain + redeemCodeUrl + "&v=2&accessToken=" + login token + "&lang="
        // + API language; the leading "&" needs redeemCodeUrl to carry a query string already.
        webView.loadUrl(mContext.getString(R.string.redeem_code_domain) + productOrderUnit.redeemCodeUrl + "&v=2&accessToken=" + mPresenter.getLoginToken() + "&lang=" + ((AppApplication)mContext.getApplicationContext()).apiRequestLanguage);
        webView.getSettings().setJavaScriptEnabled(true);
        // Drag moves are consumed so the page cannot scroll; taps and other events still reach the
        // WebView.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true; // can't scroll
                }
                return false;
            }
        });
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollContainer(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        ImageView close_view = (ImageView) mQRCodeView.findViewById(R.id.close_view);
        close_view.setVisibility(View.VISIBLE);
        close_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mQRCodeDialogView.dismiss();
                settingScreenBrightness(mScreenBrightness);
                keepScreenOnTimerStop();
            }
        });

        // The Theme_Light dialog fills the screen, and setCancelable(false) stops the back key
        // from closing it. Only the two close buttons end it, so brightness is always restored
        // through them.
        mQRCodeDialogView = new Dialog(this, android.R.style.Theme_Light);
        mQRCodeDialogView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mQRCodeDialogView.setContentView(mQRCodeView);
        mQRCodeDialogView.getWindow().setBackgroundDrawableResource(R.color.alpha_gray);
        mQRCodeDialogView.setCancelable(false);
        mQRCodeDialogView.show();
    }

    /**
     * The intent must carry a PackageTourOrderUnit under "data"; its packageTourName titles the
     * action bar. mContentLinearLayout must be found before attachView, because the presenter
     * builds every row inside that call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_product_list);

        mPackageTourOrderUnit = (PackageTourOrderUnit) getIntent().getSerializableExtra("data");
        mIsFromShoppingCar = getIntent().getBooleanExtra("isFromShoppingCar", false);
        mHasPay = getIntent().getBooleanExtra("hasPay",false);
        showActionBar(mPackageTourOrderUnit.packageTourName);

        mContentLinearLayout = (LinearLayout) findViewById(R.id.content_linear_layout);

        mPresenter = new PaymentPackageProductListPresenter(getApplicationContext(), mPackageTourOrderUnit);
        mPresenter.attachView(this);
    }

    /**
     * Shows participant cells in a custom alert dialog. Its close icon goes through the presenter,
     * which calls back hideTouristInfoView.
     */
    @Override
    public void showTouristInfoDialog(ArrayList<ListCell> touristInfoArray){
        mTouristInfoListView = this.getLayoutInflater().inflate(R.layout.view_tourist_info_list, null);

        ListAdapter listAdapter = new ListAdapter(this, touristInfoArray);
        ListView touristListView = (ListView) mTouristInfoListView.findViewById(R.id.tourist_list_view);
        touristListView.setAdapter(listAdapter);
        touristListView.setVerticalFadingEdgeEnabled(false);

        mTouristInfoListView.findViewById(R.id.close_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentPackageProductListPresenter paymentPackageProductListPresenter = (PaymentPackageProductListPresenter) mPresenter;
                paymentPackageProductListPresenter.touristInfoCloseOnClick();
            }
        });

        showCustomAlertDialog(mTouristInfoListView, false);
    }

    @Override
    public void hideTouristInfoView() {
        hideCustomAlertDialog();
    }

    /**
     * Adapter over a copy of the given cells, so later changes to the presenter's list do not
     * reach it. getItem returns null and getItemId returns 0, so it only serves getView.
     */
    private class ListAdapter extends BaseAdapter {

        Context mContent;
        ArrayList<ListCell> mListCellArrayList = new ArrayList<>();

        public ListAdapter(Context context, ArrayList<ListCell> listCellArrayList) {
            mContent = context;
            mListCellArrayList.addAll(listCellArrayList);
        }

        private class Holder {
            public LinearLayout containerView;

            public TextView titleTextView;

            public TextView contentTextView;
        }

        @Override
        public int getCount() {
            return mListCellArrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            Holder holder;
            ListCell listCell = mListCellArrayList.get(i);

            if (view == null)
            {
                LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.view_tourist_info, null);

                holder = new Holder();

                holder.containerView = (LinearLayout) view.findViewById(R.id.container);

                holder.titleTextView = (TextView) view.findViewById(R.id.title_text_view);
                holder.contentTextView = (TextView) view.findViewById(R.id.content_text_view);

                view.setTag(holder);
            } else
            {
                holder = (Holder) view.getTag();
            }

            // True for i = 0, 2, 4…, so the 1st, 3rd and 5th rows get the light grey background.
            if ((i+1) % 2 != 0) holder.containerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.background_lightGrey));

            holder.titleTextView.setText(listCell.objectId);
            holder.contentTextView.setText(listCell.content);

            return view;
        }
    }
}
