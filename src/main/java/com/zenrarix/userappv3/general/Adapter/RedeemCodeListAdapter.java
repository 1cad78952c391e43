/*
 * Shows each product order's redeem card in a RecyclerView. onCreateViewHolder inflates the card
 * and sets its fixed labels once per holder. onBindViewHolder fills name, spec, validity range,
 * thumbnail, code text and usage count from the ProductOrderUnit at that position. Redeem codes
 * are picked by type from the order's map list, then product status and redeem type overwrite the
 * code text and image in turn, so later checks win. Each bind shows the web container and loads a
 * page built from the redeem domain, redeemCodeUrl, the held access token and the app's request
 * language into a WebView that does not scroll.
 */
package com.zenrarix.userappv3.general.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.Model.ImageLoader;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.ProductOrderUnit;
import com.zenrarix.userappv3.general.Utility.DateFormatUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.dorverel.eticket.query.utils.TextUtils;

import java.util.List;
import java.util.Map;

public class RedeemCodeListAdapter extends RecyclerView.Adapter<RedeemCodeListAdapter.ViewHolder> {

    private final String TAG = getClass().getSimpleName();
    private final Context mContext;
    private List<ProductOrderUnit> mProductOrderList;
    private int mSelectedIndex;

    private OnItemClickListener mOnItemClickListener;
    private String mAccessToken;

    public interface OnItemClickListener {
    }

    public RedeemCodeListAdapter(Context context, int selectedIndex, List<ProductOrderUnit> productOrderList, OnItemClickListener productOrderListItemClickListener, String accessToken) {
        mContext = context;
        mProductOrderList = productOrderList;
        mSelectedIndex = selectedIndex;
        this.mOnItemClickListener = productOrderListItemClickListener;
        this.mAccessToken = accessToken;
    }

    /**
     * Only replaces fields and makes no notify call, so the caller must notify the adapter for
     * visible cards to rebind with the new list and token.
     */
    public void updateList(int index, List<ProductOrderUnit> productOrderList, String accessToken) {
        mSelectedIndex = index;
        mProductOrderList = productOrderList;
        this.mAccessToken = accessToken;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, since RecyclerView attaches the
        // view itself; the layout params from the XML still apply.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.view_redeem_code_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.qrCodeContainerView = (LinearLayout) view.findViewById(R.id.qrCode_container_view);
        viewHolder.webContainerView = (LinearLayout) view.findViewById(R.id.web_container_view);

        viewHolder.name = (TextView) view.findViewById(R.id.redeem_code_product_order_name);
        viewHolder.spec = (TextView) view.findViewById(R.id.spec);
        viewHolder.effectiveDate = (TextView) view.findViewById(R.id.effectiveDate);
        viewHolder.thumbnail = (ImageView) view.findViewById(R.id.redeem_code_product_order_thumbnail);
        viewHolder.pinCode = (TextView) view.findViewById(R.id.redeem_code_pin_code);
        viewHolder.imageCode = (ImageView) view.findViewById(R.id.redeem_code_image_code);
        viewHolder.availableUseTime = (TextView) view.findViewById(R.id.available_use_time);
        viewHolder.comingSoonImageView = (ImageView) view.findViewById(R.id.coming_soon_image_view);

        viewHolder.redeemWebView = (WebView) view.findViewById(R.id.redeem_web_view);

        // These titles are the same for every order, so they are set once per holder rather than
        // on each bind.
        TextView specTitle = (TextView) view.findViewById(R.id.spec_title);
        specTitle.setText(LanguageService.shareInstance().getSpec("")+"：");
        TextView effectiveDateTitle = (TextView) view.findViewById(R.id.effectiveDate_title);
        effectiveDateTitle.setText(LanguageService.shareInstance().getValidDate()+"：");

        return viewHolder;
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final ProductOrderUnit productOrderUnit = mProductOrderList.get(position);

        // Fields with no data are cleared, so a recycled card does not keep the previous order's
        // name, spec, dates or image.
        if (!TextUtils.hasNoData(productOrderUnit.productName)) {
            viewHolder.name.setText(productOrderUnit.productName);
        } else {
            viewHolder.name.setText("");
        }
        if (!TextUtils.hasNoData(productOrderUnit.productSpecName)) {
            viewHolder.spec.setText(productOrderUnit.productSpecName);
        } else {
            viewHolder.spec.setText("");
        }
        if (!TextUtils.hasNoData(productOrderUnit.effectiveDate)) {
            viewHolder.effectiveDate.setText(DateFormatUtility.getDateAndTimeFormat(productOrderUnit.effectiveDate) + " ~ " + DateFormatUtility.getDateAndTimeFormat(productOrderUnit.expiredDate));
        } else {
            viewHolder.effectiveDate.setText("");
        }
        if (!TextUtils.hasNoData(productOrderUnit.imageSource)) {
            // replace swaps every occurrence of "1024.jpg" for "768x768.jpg", so ".../p_1024.jpg"
            // becomes ".../p_768x768.jpg"; a URL without that text loads unchanged.
            String thumbnailImageSource = productOrderUnit.imageSource.replace("1024.jpg", "768x768.jpg");
            ImageLoader.getInstance().displayImage(mContext, viewHolder.thumbnail, thumbnailImageSource);
        } else {
            viewHolder.thumbnail.setImageDrawable(null);
        }

        String pinCode = null;
        String qrCode = null;
        String thsrCode = null;
        String taipei101Code = null;
        // Each map's redeemType must be a non-null String. Unknown types are skipped, and when a
        // type repeats, the last code of that type wins.
        if (productOrderUnit.redeemCodeList != null) {
            for (int i = 0; i < productOrderUnit.redeemCodeList.size(); i++) {
                Map<String, Object> redeemCodeMap = productOrderUnit.redeemCodeList.get(i);
                String redeemType = (String) redeemCodeMap.get("redeemType");
                if (redeemType.equals("QRCODE")) {
                    qrCode = (String) redeemCodeMap.get("code");
                } else if (redeemType.equals("PINCODE")) {
                    pinCode = (String) redeemCodeMap.get("code");
                } else if (redeemType.equals("THSR_CODE")) {
                    thsrCode = (String) redeemCodeMap.get("code");
                } else if (redeemType.equals("TAIPEI101_CODE")) {
                    taipei101Code = (String) redeemCodeMap.get("code");
                }
            }
        }

        // redeem
        if (!TextUtils.hasNoData(pinCode)) {
            // Code text precedence is pin code, then thsrCode, then taipei101Code, then an
            // empty-data placeholder; only the pin code and the placeholder get the localized
            // pin-code prefix.
            viewHolder.pinCode.setText(LanguageService.shareInstance().getPinCode() + ": " + pinCode);
        } else if (!TextUtils.hasNoData(thsrCode)) {
            viewHolder.pinCode.setText(thsrCode);
        } else if (!TextUtils.hasNoData(taipei101Code)) {
            viewHolder.pinCode.setText(taipei101Code);
        } else {
            viewHolder.pinCode.setText(LanguageService.shareInstance().getPinCode() + ": " + LanguageService.shareInstance().getDataEmpty());
        }

        // available count
        String availableStr = String.valueOf(productOrderUnit.availableCount);
        viewHolder.availableUseTime.setText(LanguageService.shareInstance().getAvailableCount() + "：" + availableStr);

        // check product status
        if (productOrderUnit.productStatus.equals("AVAILABLE") || productOrderUnit.productStatus.equals("USING")) {
            // productStatus must be non-null. For usable orders, the QR image URL is the redeem
            // domain followed by "/file/qrcode/" and the code.
            if (!TextUtils.hasNoData(qrCode)) {
                ImageLoader.getInstance().displayImage(mContext, viewHolder.imageCode, mContext.getString(R.string.redeem_code_domain) + "/file/qrcode/" + qrCode);
            } else if (!TextUtils.hasNoData(thsrCode)) {
                viewHolder.imageCode.setImageResource(R.drawable.thsr);
            }
            viewHolder.comingSoonImageView.setVisibility(View.GONE);
        } else { // product not available
            // Unavailable orders overwrite the code text chosen above and clear the usage count.
            viewHolder.pinCode.setText(LanguageService.shareInstance().getNotAvailable());
            viewHolder.availableUseTime.setText("");
            viewHolder.imageCode.setImageResource(R.drawable.product_order_redeem_comming_soon);
            viewHolder.comingSoonImageView.setVisibility(View.VISIBLE);
        }

        // redeemType
        if (productOrderUnit.redeemType.equals("DELIVERY") || productOrderUnit.isDelivery) {
            // Runs after the status block, so delivery and card-only orders replace its text and
            // image whatever their status; redeemType must be non-null.
            viewHolder.pinCode.setText(LanguageService.shareInstance().getDeliveryProduct());
            viewHolder.availableUseTime.setText("");
            viewHolder.imageCode.setImageResource(R.drawable.product_order_delivery);
            viewHolder.comingSoonImageView.setVisibility(View.GONE);
        } else if (productOrderUnit.redeemType.equals("CARD_ONLY")) {
            viewHolder.pinCode.setText(LanguageService.shareInstance().getRedeemCardOnly());
            viewHolder.availableUseTime.setText("");
            viewHolder.imageCode.setImageResource(R.drawable.product_order_redeem_card);
            viewHolder.comingSoonImageView.setVisibility(View.GONE);
        }

        // Every card hides the code container and shows the web container, so the code container's
        // views stay hidden while the WebView presents the code.
        viewHolder.qrCodeContainerView.setVisibility(View.GONE);
        viewHolder.webContainerView.setVisibility(View.VISIBLE);

        // The added parameters start with "&", so redeemCodeUrl is expected to already hold a
        // query string. The token and language are read at bind time, so values set by updateList
        // reach each card when it rebinds.
        String path = mContext.getString(R.string.redeem_code_domain) + productOrderUnit.redeemCodeUrl + "&v=2&accessToken=" + mAccessToken + "&lang=" + ((AppApplication) mContext.getApplicationContext()).apiRequestLanguage;
        viewHolder.redeemWebView.loadUrl(path);
        viewHolder.redeemWebView.getSettings().setJavaScriptEnabled(true);
        // swallow move events so the web view does not scroll
        viewHolder.redeemWebView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes only move events, so the page cannot scroll, while taps
                // and other actions still reach it.
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });

        viewHolder.redeemWebView.setVerticalScrollBarEnabled(false);
        viewHolder.redeemWebView.setHorizontalScrollBarEnabled(false);
        viewHolder.redeemWebView.setScrollContainer(false);

        viewHolder.redeemWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    // return the number of the items in the list
    @Override
    public int getItemCount() {
        // The list must be non-null; updateList can replace it.
        return mProductOrderList.size();
    }

    // stores and recycles views as they are scrolled off screen
    class ViewHolder extends RecyclerView.ViewHolder {

        public View container;

        public LinearLayout qrCodeContainerView;
        public LinearLayout webContainerView;

        public TextView name;
        public TextView spec;
        public TextView effectiveDate;
        public ImageView thumbnail;
        public TextView pinCode;
        public TextView pinCodeHints;
        public ImageView imageCode;
        public TextView availableUseTime;

        public ImageView comingSoonImageView;
        public WebView redeemWebView;


        /**
         * container keeps the whole card view; the other fields are assigned in
         * onCreateViewHolder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            container = itemView;
        }
    }
}
