/*
 * Shows the details of one coupon order and lets the user redeem it. onCreate sets the fixed
 * labels, reads the order id from the "data" extra, binds the views and routes every click to
 * CouponTicketDetailPresenter. It creates that presenter last; attaching the presenter starts the
 * detail query. The presenter then calls back through CouponTicketDetailShowInterface:
 * updateCouponTicket fills the views, jumpToDescriptionPage opens CouponTicketDescriptionActivity,
 * and showQRCodeDialog shows a full-screen redemption code at maximum screen brightness.
 */
package com.zenrarix.userappv3.general.CouponTicket.CouponDetail;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.Model.ImageLoader;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.CouponUnit;
import com.zenrarix.userappv3.general.Utility.CalendarUnit;
import com.zenrarix.userappv3.general.Utility.DataTransferUtility;
import com.zenrarix.userappv3.general.Utility.DateFormatUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.PriceFormatUtility;
import com.dorverel.eticket.query.utils.TextUtils;

import java.util.Date;

public class CouponTicketDetailActivity extends BaseActivity implements CouponTicketDetailShowInterface {

    /**
     * Coupon order id from the Intent's "data" extra; it is passed to the presenter as the order
     * to query.
     */
    private String mQueryId;

    /**
     * Bound in initView; mUseBtn is bound separately in onCreate so it can get its label before
     * initView runs.
     */
    private ImageView mCouponPhoto;
    private TextView mCouponName;
    private TextView mCouponDiscount;
    private TextView mCouponPrice;
    private TextView mAvailableDate;
    private TextView mStoreName;
    private TextView mStoreAddress;
    private TextView mStorePhone;
    private TextView mUseBtn;
    private TextView mStoreOpenTime;

    /**
     * The "title" and "data" keys are the ones CouponTicketDescriptionActivity reads; data holds
     * the HTML it renders.
     */
    @Override
    public void jumpToDescriptionPage(String title, String data) {
        Intent descriptionIntent = new Intent(this, CouponTicketDescriptionActivity.class);
        descriptionIntent.putExtra("title", title);
        descriptionIntent.putExtra("data", data);
        nextPage(descriptionIntent);
    }

    /**
     * Fills every detail view from a loaded coupon and picks the redeem button state and today's
     * opening hours.
     */
    @Override
    public void updateCouponTicket(CouponUnit couponUnit) {
        // Asks for the 600x400 image instead of the 1024 one; URLs without "1024.jpg" load
        // unchanged, and a coupon with no photo source loads none.
        if(!TextUtils.hasNoData(couponUnit.mainPhotoSrc)) {
            String newUrl = couponUnit.mainPhotoSrc.replace("1024.jpg", "600x400.jpg");
            ImageLoader.getInstance().displayImage(mContext, mCouponPhoto, newUrl);
        }
        mCouponName.setText(couponUnit.name);

        // Validity is shown as "start~end", both dates formatted by DateFormatUtility.
        mAvailableDate.setText(DateFormatUtility.getDateFormat(couponUnit.effectiveDate) + "~" + DateFormatUtility.getDateFormat(couponUnit.expiredDate));

        // The coupon type picks the discount text. For example, a CouponPercentageDiscount with
        // discount "20" shows "20% off" and hides the list price. Only CouponSpecialPrice keeps
        // the list price visible. An unrecognised type leaves both views unchanged.
        if(couponUnit.type.equals("CouponSpecialPrice")) {
            mCouponDiscount.setText("NT $ " + couponUnit.discount);
            // The cast to int drops any fraction of the list price before it is grouped by
            // thousands.
            mCouponPrice.setText("NT $ " + PriceFormatUtility.getPriceThousandAddDot((int)couponUnit.listPrice));
        } else if(couponUnit.type.equals("CouponPercentageDiscount")) {
            mCouponDiscount.setText(couponUnit.discount + "% off");
            mCouponPrice.setVisibility(View.GONE);
        } else if(couponUnit.type.equals("CouponFixedDiscount")) {
            mCouponDiscount.setText(LanguageService.shareInstance().getCouponFixedDiscount() + " NT $" + couponUnit.discount);
            mCouponPrice.setVisibility(View.GONE);
        } else if(couponUnit.type.equals("CouponFreeGift")) {
            mCouponDiscount.setText(couponUnit.discount);
            mCouponPrice.setVisibility(View.GONE);
        }

        mStoreName.setText(couponUnit.storeName);
        mStoreAddress.setText(couponUnit.storeAddress);
        mStorePhone.setText(couponUnit.storePhone);

        // AVAILABLE and USING enable the button with the theme colour. USED and EXPIRED disable it
        // in grey and show the status name from the server. Any other status leaves the button as
        // onCreate set it.
        if(couponUnit.status.equals("AVAILABLE") || couponUnit.status.equals("USING")) {
            mUseBtn.setText(LanguageService.shareInstance().getRedeem());
            mUseBtn.setBackgroundColor(ContextCompat.getColor(CouponTicketDetailActivity.this, R.color.theme_main_color));
            mUseBtn.setEnabled(true);
        } else if(couponUnit.status.equals("USED")) {
            mUseBtn.setText(couponUnit.statusName);
            mUseBtn.setBackgroundColor(ContextCompat.getColor(CouponTicketDetailActivity.this, R.color.darkGrey));
            mUseBtn.setEnabled(false);
        } else if(couponUnit.status.equals("EXPIRED")) {
            mUseBtn.setText(couponUnit.statusName);
            mUseBtn.setBackgroundColor(ContextCompat.getColor(CouponTicketDetailActivity.this, R.color.darkGrey));
            mUseBtn.setEnabled(false);
        }

        // The day number is rotated before the lookup: 1 becomes 7 and any other value n becomes
        // n-1. For example, 2 maps to 1 and 7 maps to 6.
        Date currentDate = new Date();
        int currentDateCalendarDay = CalendarUnit.getDayOfWeek(currentDate);

        if(currentDateCalendarDay == 1) {
            currentDateCalendarDay = 7;
        } else {
            currentDateCalendarDay = currentDateCalendarDay - 1;
        }

        mStoreOpenTime.setText(DataTransferUtility.getOpenTimeByDayOfWeek(couponUnit.openTimeObject, currentDateCalendarDay));
    }

    /**
     * The order matters here. Labels are set and views bound first, and the presenter is created
     * last, because attaching it starts the query whose result is written into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_ticket_detail);

        // Set action bar title.
        showActionBar(LanguageService.shareInstance().getCoupon());

        // Shows the localised redeem text before any coupon has loaded.
        mUseBtn = (TextView)findViewById(R.id.useBtn);
        mUseBtn.setText(LanguageService.shareInstance().getRedeem());
        ((TextView)findViewById(R.id.coupon_date_info_title)).setText(LanguageService.shareInstance().getCouponOrderValidDate() + "：");
        ((TextView)findViewById(R.id.product_description_text_view)).setText(LanguageService.shareInstance().getSaleItemDetailItemDescription());
        ((TextView)findViewById(R.id.product_limitation_text_view)).setText(LanguageService.shareInstance().getSaleItemDetailItemLimitation());

        Intent receivedData = getIntent();
        mQueryId = receivedData.getStringExtra("data");

        initView();

        // These listeners cast mPresenter only when clicked, by which time onCreate has assigned
        // it. The presenter ignores the clicks until a coupon has loaded.
        findViewById(R.id.product_description_text_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CouponTicketDetailPresenter)mPresenter).descriptionOnClick();
            }
        });
        findViewById(R.id.product_limitation_text_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CouponTicketDetailPresenter)mPresenter).limitationOnClick();
            }
        });
        mUseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CouponTicketDetailPresenter)mPresenter).useBtnClicked();
            }
        });
        // The open-time view shows today's hours from updateCouponTicket. Tapping it asks the
        // presenter for the full schedule.
        findViewById(R.id.opentime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CouponTicketDetailPresenter)mPresenter).openTimeOnClick();
            }
        });

        // The application context is passed, not the activity. attachView immediately queries the
        // order with mQueryId.
        mPresenter = new CouponTicketDetailPresenter(getApplicationContext(), mQueryId);
        mPresenter.attachView(this);
    }

    private void initView() {
        mCouponPhoto = (ImageView)findViewById(R.id.photo);
        mCouponName = (TextView)findViewById(R.id.coupon_name);
        mCouponDiscount = (TextView)findViewById(R.id.discount);
        mCouponPrice = (TextView)findViewById(R.id.listprice);
        mAvailableDate = (TextView)findViewById(R.id.coupon_duration);
        mStoreName = (TextView)findViewById(R.id.storename);
        mStoreAddress = (TextView)findViewById(R.id.address);
        mStorePhone = (TextView)findViewById(R.id.phone);
        mStoreOpenTime = (TextView)findViewById(R.id.opentime);
    }

    /**
     * The redemption dialog and its content view are built on the first showQRCodeDialog call and
     * then reused.
     */
    private Dialog mQRCodeDialogView;
    private View mQRCodeView;

    /**
     * Brightness goes to 255 and the keep-screen-on timer starts on every call. The close button
     * restores mScreenBrightness and stops the timer.
     */
    @Override
    public void showQRCodeDialog(CouponUnit couponUnit) {
        setScreenBrightness();
        settingScreenBrightness(255);
        keepScreenOnTimerStart();

        // A dialog that is already showing is hidden first and shown again at the end.
        if(mQRCodeDialogView != null && mQRCodeDialogView.isShowing()) {
            mQRCodeDialogView.hide();
        }

        // The content comes from the coupon passed on the first call only; later calls show the
        // same dialog without refilling it.
        if(mQRCodeDialogView == null) {
            mQRCodeView = getLayoutInflater().inflate(R.layout.view_redeem_code_item, null);
            mQRCodeView.findViewById(R.id.web_container_view).setVisibility(View.GONE);
            TextView mProductOrderName = mQRCodeView.findViewById(R.id.redeem_code_product_order_name);
            // INVISIBLE keeps the spec title and PIN in the layout, so the code view does not
            // shift when the PIN is shown later.
            mQRCodeView.findViewById(R.id.spec_title).setVisibility(View.INVISIBLE);
            mQRCodeView.findViewById(R.id.redeem_code_pin_code).setVisibility(View.INVISIBLE);
            TextView mEffectiveDateTitle = mQRCodeView.findViewById(R.id.effectiveDate_title);
            TextView mSpecTitle = mQRCodeView.findViewById(R.id.spec_title);
            TextView mOrderEffectiveDate = mQRCodeView.findViewById(R.id.effectiveDate);
            ImageView mProductOrderThumbnail = mQRCodeView.findViewById(R.id.redeem_code_product_order_thumbnail);
            ImageView mRedeemCodeImageCode = mQRCodeView.findViewById(R.id.redeem_code_image_code);
            TextView mAvailableUseTimeText = mQRCodeView.findViewById(R.id.available_use_time);

            mEffectiveDateTitle.setText(LanguageService.shareInstance().getCouponOrderValidDate() + ":");
            mSpecTitle.setText(LanguageService.shareInstance().getSpec(""));

            mProductOrderName.setText(couponUnit.name);
            mOrderEffectiveDate.setText(DateFormatUtility.getDateFormat(couponUnit.effectiveDate) + "~" + DateFormatUtility.getDateFormat(couponUnit.expiredDate));

            if(!TextUtils.hasNoData(couponUnit.mainPhotoSrc)) {
                String newUrl = couponUnit.mainPhotoSrc.replace("1024.jpg", "600x400.jpg");
                ImageLoader.getInstance().displayImage(mContext, mProductOrderThumbnail, newUrl);
            }

            // With no redeem type, no code image is loaded, the PIN stays invisible and the
            // use-count view keeps its layout text.
            if(TextUtils.hasNoData(couponUnit.redeemType)) {

            } else {
                // "SHOW" coupons display a label to present instead of a code, and hide the use
                // count. Any other type loads a QR image from the redeem_code_domain string plus
                // "/file/qrcode/" plus the redeem code, and shows the code as the PIN.
                if(couponUnit.redeemType.equals("SHOW")) {
                    mQRCodeView.findViewById(R.id.showRedeemType).setVisibility(View.VISIBLE);
                    ((TextView)mQRCodeView.findViewById(R.id.showRedeemType)).setText(LanguageService.shareInstance().getShowRedeem());
                    mAvailableUseTimeText.setVisibility(View.GONE);
                } else {
                    ImageLoader.getInstance().displayImage(mContext, mRedeemCodeImageCode, mContext.getString(R.string.redeem_code_domain) + "/file/qrcode/" + couponUnit.redeemCode);
                    mQRCodeView.findViewById(R.id.redeem_code_pin_code).setVisibility(View.VISIBLE);
                    ((TextView)mQRCodeView.findViewById(R.id.redeem_code_pin_code)).setText("PIN : " + couponUnit.redeemCode);

                    // A quantity of -1.0 is shown as unlimited. Any other value is truncated to an
                    // int, so 3.0 appears as "3".
                    if(couponUnit.quantity == -1.0) {
                        mAvailableUseTimeText.setText(LanguageService.shareInstance().getAvailableCount() + "：" + LanguageService.shareInstance().getNoLimitUseCount());
                    } else {
                        mAvailableUseTimeText.setText(LanguageService.shareInstance().getAvailableCount() + "：" + String.valueOf((int)couponUnit.quantity));
                    }
                }
            }

            // Because the dialog is not cancelable, this close button is the only way it dismisses
            // itself, and that is where brightness and the timer are restored.
            mQRCodeView.findViewById(R.id.close_image_view).setVisibility(View.VISIBLE);
            mQRCodeView.findViewById(R.id.close_image_view).setAlpha(1);
            mQRCodeView.findViewById(R.id.close_image_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mQRCodeDialogView.dismiss();
                    settingScreenBrightness(mScreenBrightness);
                    keepScreenOnTimerStop();
                }
            });

            // Theme_Light with no title gives a full-screen dialog, and the window background is
            // the translucent alpha_gray colour.
            mQRCodeDialogView = new Dialog(this, android.R.style.Theme_Light);
            mQRCodeDialogView.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mQRCodeDialogView.setContentView(mQRCodeView);
            mQRCodeDialogView.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(CouponTicketDetailActivity.this, R.color.alpha_gray)));
            mQRCodeDialogView.setCancelable(false);
        }
        mQRCodeDialogView.show();
    }
}
