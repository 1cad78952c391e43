/*
 * Shows one coupon from a package: its photo, name, valid date range, discount text and store
 * details. It also opens sub-pages for the description and the limitation. onCreate reads a
 * CouponComponentUnit from the launching intent, binds the views, wires clicks to
 * CouponComponentDetailPresenter and then attaches that presenter, whose attachView calls back
 * into updatCouponComponentDetail to fill the screen. Clicks go from the activity to the presenter
 * and back into jumpToDescriptionPage or the base alert dialog, so the presenter holds the coupon
 * and the activity only renders it.
 */
package com.zenrarix.userappv3.general.SaleItemDetailPage.CouponPackagePage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.CouponTicket.CouponDetail.CouponTicketDescriptionActivity;
import com.zenrarix.userappv3.general.Model.ImageLoader;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.CouponComponentUnit;
import com.zenrarix.userappv3.general.Utility.CalendarUnit;
import com.zenrarix.userappv3.general.Utility.DataTransferUtility;
import com.zenrarix.userappv3.general.Utility.DateFormatUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.PriceFormatUtility;

import java.util.Calendar;
import java.util.Date;

public class CouponComponentDetailActivity extends BaseActivity implements CouponComponentDetailShowInterface {
    /**
     * Section containers; each one is set to GONE when its data is missing, and the description
     * and limitation containers are also click targets.
     */
    private LinearLayout mDescription;
    private LinearLayout mLimitation;
    private LinearLayout mStore;
    private ImageView mCouponPhoto;
    private TextView mCouponName;
    private TextView mCouponDiscount;
    private TextView mCouponPrice;
    private TextView mAvailableDate;
    private TextView mStoreName;
    private TextView mStoreAddress;
    private TextView mStorePhone;
    private TextView mStoreOpenTime;

    public CouponComponentDetailActivity() {
    }

    /**
     * Fills the views from one coupon and is called by the presenter on attach, so initView must
     * already have run. This method only ever hides sections, so calling it again on the same
     * layout cannot bring back a section that an earlier call hid.
     */
    public void updatCouponComponentDetail(CouponComponentUnit couponComponentUnit) {
        // Asks for a smaller image by swapping the size suffix, e.g. ".../a_1024.jpg" becomes
        // ".../a_600x400.jpg". A URL without that suffix is used unchanged; with no cdnSrc no
        // image is loaded.
        if (couponComponentUnit.cdnSrc != null && !couponComponentUnit.cdnSrc.equals("")) {
            String cdnSrc = couponComponentUnit.cdnSrc.replace("1024.jpg", "600x400.jpg");
            ImageLoader.getInstance().displayImage(this.mContext, this.mCouponPhoto, cdnSrc);
        }
        this.mCouponName.setText(couponComponentUnit.couponName);
        this.mAvailableDate.setText(DateFormatUtility.getDateFormat(couponComponentUnit.effectiveDate) + "~" + DateFormatUtility.getDateFormat(couponComponentUnit.expiredDate));
        // A couponType other than these four leaves the discount and price views as the layout
        // sets them.
        if (couponComponentUnit.couponType.equals("freeGift")) {
            this.mCouponDiscount.setText(couponComponentUnit.discount);
            this.mCouponPrice.setVisibility(View.GONE);
        } else if (couponComponentUnit.couponType.equals("specialPrice")) {
            this.mCouponDiscount.setText("NT $ " + couponComponentUnit.discount);
            // listPrice is cast to int before formatting, which drops any fraction, e.g. 1299.9 is
            // passed on as 1299.
            this.mCouponPrice.setText("NT $ " + PriceFormatUtility.getPriceThousandAddDot((int)couponComponentUnit.listPrice));
        } else if (couponComponentUnit.couponType.equals("percentageDiscount")) {
            this.mCouponDiscount.setText(couponComponentUnit.discount + "% off");
            this.mCouponPrice.setVisibility(View.GONE);
        } else if (couponComponentUnit.couponType.equals("fixedDiscount")) {
            this.mCouponDiscount.setText(LanguageService.shareInstance().getCouponFixedDiscount() + " NT $" + couponComponentUnit.discount);
            this.mCouponPrice.setVisibility(View.GONE);
        }

        // An empty description or limitation hides the whole clickable container, so the user
        // cannot open a blank text page.
        if (couponComponentUnit.description == null || couponComponentUnit.description.equals("")) {
            this.mDescription.setVisibility(View.GONE);
        }

        if (couponComponentUnit.limitation == null || couponComponentUnit.limitation.equals("")) {
            this.mLimitation.setVisibility(View.GONE);
        }

        // The store name gates the whole store section, so address, phone and hours are not shown
        // without it even when they are present; with a name, a missing address or phone shows "-"
        // rather than a blank.
        if (couponComponentUnit.storeName != null && !couponComponentUnit.storeName.equals("")) {
            this.mStoreName.setText(couponComponentUnit.storeName);
            if (couponComponentUnit.storeAddress != null && !couponComponentUnit.storeAddress.equals("")) {
                this.mStoreAddress.setText(couponComponentUnit.storeAddress);
            } else {
                this.mStoreAddress.setText("-");
            }

            if (couponComponentUnit.storePhone != null && !couponComponentUnit.storePhone.equals("")) {
                this.mStorePhone.setText(couponComponentUnit.storePhone);
            } else {
                this.mStorePhone.setText("-");
            }

            if (couponComponentUnit.openTimeObject != null) {
                int dateDow = CalendarUnit.getDayOfWeek(new Date());
                // Read in Calendar's numbering (Sunday 1, Monday 2 … Saturday 7), as the SUNDAY
                // check implies, the value is shifted so that Monday is 1 and Sunday is 7, e.g.
                // Wednesday 4 becomes 3 and Sunday 1 becomes 7; this index picks today's hours
                // from openTimeObject.
                if (dateDow == Calendar.SUNDAY) {
                    dateDow = 7;
                } else {
                    dateDow--;
                }

                this.mStoreOpenTime.setText(DataTransferUtility.getOpenTimeByDayOfWeek(couponComponentUnit.openTimeObject, dateDow));
            } else {
                this.mStoreOpenTime.setText("-");
            }
        } else {
            this.mStore.setVisibility(View.GONE);
        }

    }

    /**
     * Called by the presenter with a localized heading and the coupon's description or limitation
     * text, which are passed under the "title" and "data" extras.
     */
    public void jumpToDescriptionPage(String dataDescription, String dataContent) {
        Intent nextPage = new Intent(this, CouponTicketDescriptionActivity.class);
        nextPage.putExtra("title", dataDescription);
        nextPage.putExtra("data", dataContent);
        this.nextPage(nextPage);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_coupon_component_detail);
        Intent intent = this.getIntent();
        // The "data" extra is the CouponComponentUnit that
        // CouponPackageActivity.jumpToCouponComponentDetail puts under the same key.
        CouponComponentUnit couponComponentUnit = (CouponComponentUnit)intent.getSerializableExtra("data");
        this.showActionBar(LanguageService.shareInstance().getCouponTitle());
        ((TextView)this.findViewById(R.id.coupon_date_info_title)).setText(LanguageService.shareInstance().getCouponOrderValidDate() + "：");
        ((TextView)this.findViewById(R.id.product_description_text_view)).setText(LanguageService.shareInstance().getSaleItemDetailItemInformation());
        ((TextView)this.findViewById(R.id.product_limitation_text_view)).setText(LanguageService.shareInstance().getSaleItemDetailItemLimitation());
        // Must run before the listeners below and before attachView, which writes into these
        // fields.
        this.initView();
        // The listeners read mPresenter only when clicked, so they can be set before the presenter
        // is created, as long as it exists by the first click.
        this.mDescription.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((CouponComponentDetailPresenter)CouponComponentDetailActivity.this.mPresenter).descriptionOnClick();
            }
        });
        this.mLimitation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((CouponComponentDetailPresenter)CouponComponentDetailActivity.this.mPresenter).limitationOnClick();
            }
        });
        // The open-time view itself is tappable and shows the whole weekly schedule in a dialog,
        // whereas its text shows only today's entry.
        this.findViewById(R.id.opentime).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((CouponComponentDetailPresenter)CouponComponentDetailActivity.this.mPresenter).openTimeOnClick();
            }
        });
        // The presenter gets the application context rather than this activity, and attachView
        // renders the coupon at once through updatCouponComponentDetail.
        this.mPresenter = new CouponComponentDetailPresenter(this.getApplicationContext(), couponComponentUnit);
        this.mPresenter.attachView(this);
    }

    /**
     * Looks up each field by its layout id; it runs once from onCreate.
     */
    private void initView() {
        this.mDescription = (LinearLayout)this.findViewById(R.id.product_description_container);
        this.mLimitation = (LinearLayout)this.findViewById(R.id.product_limitation_container);
        this.mStore = (LinearLayout)this.findViewById(R.id.store_container);
        this.mCouponPhoto = (ImageView)this.findViewById(R.id.photo);
        this.mCouponName = (TextView)this.findViewById(R.id.coupon_name);
        this.mCouponDiscount = (TextView)this.findViewById(R.id.discount);
        this.mCouponPrice = (TextView)this.findViewById(R.id.listprice);
        this.mAvailableDate = (TextView)this.findViewById(R.id.coupon_duration);
        this.mStoreName = (TextView)this.findViewById(R.id.storename);
        this.mStoreAddress = (TextView)this.findViewById(R.id.address);
        this.mStorePhone = (TextView)this.findViewById(R.id.phone);
        this.mStoreOpenTime = (TextView)this.findViewById(R.id.opentime);
    }
}
