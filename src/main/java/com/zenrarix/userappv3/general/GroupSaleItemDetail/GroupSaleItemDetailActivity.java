/*
 * Shows the detail page of one group tour sale item as a passive view driven by
 * GroupSaleItemDetailPresenter. onCreate reads the "saleItemId" extra, sets up the toolbar and
 * collapsing app bar, and attaches the presenter. The presenter then calls the add...View methods,
 * and each call appends one row to a single vertical LinearLayout, so rows appear in call order.
 * Taps on rows and on the bottom bar are forwarded to the presenter, which answers through
 * jumpTo... methods that start sub-pages. Those methods pass small values as intent extras and
 * lists through static ParametersContainer setters. Picking another departure date clears every
 * row and asks the presenter to query again.
 */
package com.zenrarix.userappv3.general.GroupSaleItemDetail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zenrarix.userappv3.general.AccountPages.AccountFastLogin.AccountLoginActivity;
import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.GroupPurchaseOrderStep.GroupOrderPurchaseStepActivity;
import com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.ChangeDepartureDate.ChangeDepartureDateActivity;
import com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.ContentActivity;
import com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.DailyTrip.DailyTripActivity;
import com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.EachTrip.EachTripActivity;
import com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.FlightInfo.FlightInfoActivity;
import com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.PriceDescription.PriceDescriptionActivity;
import com.zenrarix.userappv3.general.HomeTabPages.MainActivity;
import com.zenrarix.userappv3.general.Model.ImageLoader;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.LionGroupDailyTripUnit;
import com.zenrarix.userappv3.general.Unit.LionGroupEachTripUnit;
import com.zenrarix.userappv3.general.Unit.LionGroupSaleItemUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.PriceFormatUtility;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

public class GroupSaleItemDetailActivity extends BaseActivity implements GroupSaleItemDetailShowInterface {

    /**
     * Request code passed to nextPageForResult for the date picker; it must differ from
     * kActivity_Request_Login, which is used for the login screen in onActivityResult.
     */
    private final int CHANGE_DEPARTURE_DATE_RESULT = 1;
    /**
     * Set once in onCreate from the "saleItemId" extra and never reassigned. It is passed again as
     * the first argument when the presenter re-queries after a departure date change.
     */
    String mSaleItemId;
    /**
     * Null until showAccountLoginActivity runs; onActivityResult compares it with "purchase" when
     * the login screen returns.
     */
    String mLoginSuccessType;
    /**
     * Copied from the unit in setGroupSaleItemUnit and shown under the header image.
     */
    String mSaleItemName;
    LinearLayout mSaleItemContentLinearLayout;
    /**
     * Assigned only in updateEenrollContainerView, so it stays null until the presenter shows the
     * bottom bar.
     */
    TextView mEnrollTextView;

    /**
     * Null until setGroupSaleItemUnit runs. updateEenrollContainerView reads price and quantities
     * from it, so the presenter must deliver the unit before showing the bottom bar.
     */
    LionGroupSaleItemUnit mLionGroupSaleItemUnit;

    /**
     * These five fields cache the values from the last addSaleItemHeaderView call, so
     * jumpToPriceDescriptionView can forward them. If no header was added, the extras carry 0 and
     * nulls.
     */
    private int mTourDays;
    private String mDepartureDateStr;
    private String mDepartureDateOfWeek;
    private String mReturnDateStr;
    private String mReturnDateOfWeek;

    // =================================================================== //
    // override base class methods
    // =================================================================== //

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_sale_item_detail);

        // Every add...View method appends into this container, and onActivityResult empties it
        // when the date changes.
        mSaleItemContentLinearLayout = findViewById(R.id.sale_item_content_linear_layout);
        // getStringExtra returns null when the extra is absent, and that null then goes to the
        // presenter unchanged.
        mSaleItemId = getIntent().getStringExtra("saleItemId");

        androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The action bar can be null when the theme supplies none; in that case the custom back
        // arrow is simply not installed.
        if ( getSupportActionBar() != null ) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            // The back arrow is drawn into a bitmap at its intrinsic size and then scaled to 60 by
            // 60 pixels, not dp. For example, a 96 by 96 icon is shrunk to 60 by 60, so its
            // on-screen size varies with screen density.
            Drawable drawable = getResources().getDrawable(R.drawable.icon_arrow_back_white);
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // A drawable's bounds start empty, so without setBounds the draw call would paint
            // nothing into the bitmap.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            BitmapDrawable newdrawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, 60, 60, true));
            getSupportActionBar().setHomeAsUpIndicator(newdrawable);
        }

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded, where the large header
                // already shows the item, so the toolbar title is hidden.
                if ( verticalOffset == 0 ) {
                    ((TextView) findViewById(R.id.toolbarTitle)).setAlpha(0.0f);
                } else {
                    // verticalOffset is negative while collapsing, so its absolute ratio to the
                    // scroll range fades the title in from 0 to 1. With a range of 300, an offset
                    // of -150 gives alpha 0.5 and -300 gives 1.0.
                    float alpha = Math.abs(((float) verticalOffset)/appBarLayout.getTotalScrollRange());
                    ((TextView) findViewById(R.id.toolbarTitle)).setAlpha(alpha);
                }
            }
        });

        // Created after the content container and toolbar are looked up, because any add...View
        // callback appends to mSaleItemContentLinearLayout.
        mPresenter = new GroupSaleItemDetailPresenter(getApplicationContext(), mSaleItemId);
        mPresenter.attachView(this);
    }

    // =================================================================== //
    // override GroupSaleItemDetailShowInterface
    // =================================================================== //

    @Override
    public void setGroupSaleItemUnit(LionGroupSaleItemUnit saleItemUnit) {
        mLionGroupSaleItemUnit = saleItemUnit;
        mSaleItemName = saleItemUnit.saleItemName;

        // Shares the whole unit through the static ParametersContainer holder rather than an
        // intent extra.
        ParametersContainer.setLionGroupSaleItemUnit(mLionGroupSaleItemUnit);

        ((TextView) findViewById(R.id.toolbarTitle)).setText(LanguageService.shareInstance().getLionGroupDetailTitle());

        // Assumes lionGroupProductUnit is non-null; a null here would throw before anything else
        // is filled in.
        String groupId = saleItemUnit.lionGroupProductUnit.groupId;
        String imgUrl = saleItemUnit.lionGroupProductUnit.imgUrl;

        ((TextView) findViewById(R.id.group_id_text_view)).setText("團號：" + groupId);
        ((TextView) findViewById(R.id.sale_item_name_text_view)).setText(mSaleItemName);

        ImageView imageView = (ImageView) findViewById(R.id.image_view);
        // mContext comes from BaseActivity; the image is loaded from the URL into the header
        // ImageView.
        ImageLoader.getInstance().displayImage(mContext, imageView, imgUrl);

        ImageView shareToView = (ImageView) findViewById(R.id.share_to_view);
        // The share icon shows only for a non-null, non-empty link. Otherwise it becomes GONE, so
        // it takes no space and has no click listener.
        if ( saleItemUnit.shareLink != null && saleItemUnit.shareLink.length() > 0 ) {
            shareToView.setVisibility(View.VISIBLE);
            shareToView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((GroupSaleItemDetailPresenter) mPresenter).shareIconOnClick();
                }
            });
        } else {
            shareToView.setVisibility(View.GONE);
        }
    }

    @Override
    public void addSaleItemHeaderView(int tourNumber, int tourDays, String departureDateStr, String departureDateOfWeek,
                                      String returnDateStr, String returnDateOfWeek, String statusName) {

        // Inflating with a null parent drops the layout parameters of the XML root, which is why
        // full-width, wrap-content parameters are set by hand below. Every add...View method
        // repeats this pattern.
        View view = getLayoutInflater().inflate(R.layout.view_group_sale_item_header, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 is set on each row in the same way, so no row is favoured by the container's
        // weight distribution.
        layoutParams.weight = 1.0f;
        view.setLayoutParams(layoutParams);
        // Rows are only ever appended, so the header sits wherever the presenter calls it in the
        // sequence.
        mSaleItemContentLinearLayout.addView(view);

        // Kept for jumpToPriceDescriptionView; a later header call overwrites these values.
        mTourDays = tourDays;
        mDepartureDateStr = departureDateStr;
        mDepartureDateOfWeek = departureDateOfWeek;
        mReturnDateStr = returnDateStr;
        mReturnDateOfWeek = returnDateOfWeek;

        ((TextView) view.findViewById(R.id.schedule_text_view)).setText("行程");
        ((TextView) view.findViewById(R.id.tour_number_text_view)).setText(String.valueOf(tourNumber));
        ((TextView) view.findViewById(R.id.tour_days_view)).setText(String.valueOf(tourDays));
        ((TextView) view.findViewById(R.id.tour_days_text_view)).setText("天");

        ((TextView) view.findViewById(R.id.departure_date_text_view)).setText("出發");
        ((TextView) view.findViewById(R.id.departure_date_view)).setText(departureDateStr + "(" + departureDateOfWeek + ")");

        ((TextView) view.findViewById(R.id.return_date_text_view)).setText("回程");
        ((TextView) view.findViewById(R.id.return_date_view)).setText(returnDateStr + "(" + returnDateOfWeek + ")");

        ((TextView) view.findViewById(R.id.status_name_view)).setText(statusName);
    }

    @Override
    public void addSaleItemTopicView(final String topic, final String type) {
        LinearLayout saleItemContentLinearLayout = mSaleItemContentLinearLayout;
        View view = getLayoutInflater().inflate(R.layout.view_group_sale_item_topic, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;
        view.setLayoutParams(layoutParams);
        // The row is tagged with its type string.
        view.setTag(type);
        saleItemContentLinearLayout.addView(view);

        ImageView iconImageView = (ImageView) view.findViewById(R.id.iconImageView);
        // type must be non-null, because a switch on a null String throws NullPointerException.
        // Types not listed keep whatever icon the layout declares.
        switch (type) {
            case "kTopic_Type_Departure_Date":
                iconImageView.setImageResource(R.drawable.group_calendar);
                break;
            case "kTopic_Type_Price_Description":
                iconImageView.setImageResource(R.drawable.group_price);
                break;
            case "kTopic_Type_Flight":
                iconImageView.setImageResource(R.drawable.group_flights);
                break;
            case "kTopic_Type_Reference_Info":
                iconImageView.setImageResource(R.drawable.group_info);
                break;
        }

        ((TextView) view.findViewById(R.id.topic_text_view)).setText(topic);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the departure date, price description and flight types react to taps, so a
                // "kTopic_Type_Reference_Info" row shows an icon but does nothing. Calling equals
                // on the constant keeps a null type from throwing here.
                if ( "kTopic_Type_Departure_Date".equals(type) ) {
                    ((GroupSaleItemDetailPresenter) mPresenter).changeDepartureDateOnClick(topic);
                } else if ( "kTopic_Type_Price_Description".equals(type) ) {
                    ((GroupSaleItemDetailPresenter) mPresenter ).priceDescriptionOnClick(topic);
                } else if ( "kTopic_Type_Flight".equals(type) ) {
                    ((GroupSaleItemDetailPresenter) mPresenter ).flightOnClick(topic);
                }
            }
        });
    }

    @Override
    public void addSaleItemScheduleView(final String topic, final String content, String lastUpdated) {
        View view = getLayoutInflater().inflate(R.layout.view_group_sale_item_schedule, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;
        view.setLayoutParams(layoutParams);
        mSaleItemContentLinearLayout.addView(view);

        ((TextView) view.findViewById(R.id.topic_text_view)).setText(topic);
        ((TextView) view.findViewById(R.id.last_updated_view)).setText(lastUpdated + " 更新");
        ((TextView) view.findViewById(R.id.view_data_text_view)).setText("查看完整資訊");

        WebView webView = (WebView) view.findViewById(R.id.feature_web_view);
        // The HTML content is rendered inline as a preview. A tap passes the same content on with
        // an empty type and isHtmlContent set to true.
        webView.loadData(content, "text/html", "utf-8");

        // Only the "view more" area is clickable, not the whole row, so scrolling over the WebView
        // does not open the content page.
        view.findViewById(R.id.view_more_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((GroupSaleItemDetailPresenter) mPresenter).viewMoreOnClick(topic, content, "", true);
            }
        });
    }

    @Override
    public void addSaleItemScheduleByDailyTripView(final String topic, final ArrayList<LionGroupDailyTripUnit> dailyUnitList) {
        View view = getLayoutInflater().inflate(R.layout.view_group_sale_item_schedule, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;
        view.setLayoutParams(layoutParams);
        mSaleItemContentLinearLayout.addView(view);

        ((ImageView) view.findViewById(R.id.iconImageView)).setImageResource(R.drawable.group_free_content);
        ((TextView) view.findViewById(R.id.topic_text_view)).setText(topic);
        ((TextView) view.findViewById(R.id.view_data_text_view)).setText("查看完整資訊");

        WebView webView = (WebView) view.findViewById(R.id.feature_web_view);
        // Only the first day's travelPoint is previewed, so the list must be non-empty or get(0)
        // throws IndexOutOfBoundsException. The full list goes to the presenter on tap.
        webView.loadData(dailyUnitList.get(0).travelPoint, "text/html", "utf-8");

        view.findViewById(R.id.view_more_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((GroupSaleItemDetailPresenter) mPresenter).viewMoreOnByDailyTripClick(topic, dailyUnitList);
            }
        });
    }

    @Override
    public void addSaleItemScheduleByEachTripView(final String topic, final ArrayList<LionGroupEachTripUnit> eachUnitList) {
        // Reuses the topic layout with no inline preview; unlike addSaleItemTopicView, the
        // listener sits on topic_container instead of the whole row.
        View view = getLayoutInflater().inflate(R.layout.view_group_sale_item_topic, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;
        view.setLayoutParams(layoutParams);
        mSaleItemContentLinearLayout.addView(view);

        ((ImageView) view.findViewById(R.id.iconImageView)).setImageResource(R.drawable.group_free_content);
        ((TextView) view.findViewById(R.id.topic_text_view)).setText(topic);

        view.findViewById(R.id.topic_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((GroupSaleItemDetailPresenter) mPresenter).viewMoreOnByEachTripClick(topic, eachUnitList);
            }
        });
    }

    @Override
    public void addSaleItemTopicUpView(String topic) {
        // A section heading with a fixed info icon and no click handler; middle and down rows can
        // follow beneath it.
        View view = getLayoutInflater().inflate(R.layout.view_group_sale_item_topic_up, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;
        view.setLayoutParams(layoutParams);
        mSaleItemContentLinearLayout.addView(view);
        ((ImageView) view.findViewById(R.id.iconImageView)).setImageResource(R.drawable.group_info);
        ((TextView) view.findViewById(R.id.topic_text_view)).setText(topic);
    }

    @Override
    public void addSaleItemTopicMiddleView(final String topic, final String content, final String type,
                                           final boolean isHtmlContent) {
        // Same behaviour as addSaleItemTopicDownView; only the inflated layout differs, and both
        // forward topic, content, type and the HTML flag to viewMoreOnClick.
        View view = getLayoutInflater().inflate(R.layout.view_group_sale_item_topic_middle, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;
        view.setLayoutParams(layoutParams);
        mSaleItemContentLinearLayout.addView(view);
        ((TextView) view.findViewById(R.id.topic_text_view)).setText(topic);

        view.findViewById(R.id.view_more_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((GroupSaleItemDetailPresenter) mPresenter).viewMoreOnClick(topic, content, type, isHtmlContent);
            }
        });
    }

    @Override
    public void addSaleItemTopicDownView(final String topic, final String content, final String type,
                                         final boolean isHtmlContent) {
        // The closing row of a section started by addSaleItemTopicUpView, with the same tap
        // forwarding as the middle row.
        View view = getLayoutInflater().inflate(R.layout.view_group_sale_item_topic_down, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;
        view.setLayoutParams(layoutParams);
        mSaleItemContentLinearLayout.addView(view);

        ((TextView) view.findViewById(R.id.topic_text_view)).setText(topic);

        view.findViewById(R.id.view_more_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((GroupSaleItemDetailPresenter) mPresenter).viewMoreOnClick(topic, content, type, isHtmlContent);
            }
        });
    }

    @Override
    public void updateEenrollContainerView() {
        // Reveals the bottom bar; onActivityResult hides it again when the departure date changes,
        // until the presenter calls this method once more.
        findViewById(R.id.content_linear_layout).setVisibility(View.VISIBLE);

        // Each call rebinds the text and listeners, so calling it again after a re-query just
        // refreshes the price and quantities.
        mEnrollTextView = (TextView) findViewById(R.id.enroll_text_view);
        mEnrollTextView.setText("我要報名");

        ((TextView) findViewById(R.id.product_price_text_view))
                .setText("$" + PriceFormatUtility.getPriceThousandAddDot(mLionGroupSaleItemUnit.lionGroupProductUnit.salePrice));
        ((TextView) findViewById(R.id.tax_included_text_view)).setText("含稅");

        ((TextView) findViewById(R.id.available_quantity))
                .setText("可賣" + mLionGroupSaleItemUnit.lionGroupProductUnit.remainQuantity);
        ((TextView) findViewById(R.id.group_quantity))
                .setText("團位" + mLionGroupSaleItemUnit.lionGroupProductUnit.totalQuantity);

        // Purchase is decided by the presenter, which may call showAccountLoginActivity first and
        // resume through accountLoginRequestResult.
        mEnrollTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((GroupSaleItemDetailPresenter) mPresenter).purchaseOnClick();
            }
        });

        // Home and favorite taps are passed straight to the presenter; favorite state comes back
        // through updateFavoriteView.
        findViewById(R.id.home_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((GroupSaleItemDetailPresenter) mPresenter).homeOnClick();
            }
        });

        // The heart icon itself is not toggled here; it changes only when the presenter calls
        // updateFavoriteView.
        findViewById(R.id.favorite_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((GroupSaleItemDetailPresenter) mPresenter).favoriteOnClick();
            }
        });
    }

    @Override
    public void jumpToContentView(String title, String content, String type, boolean isHtmlContent) {
        // All four values travel as extras, so the content page needs no shared state.
        Intent intent = new Intent(this, ContentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("data", content);
        intent.putExtra("type", type);
        intent.putExtra("isHtmlContent", isHtmlContent);
        nextPage(intent);
    }

    @Override
    public void jumpToDailyTripView(String title, ArrayList<LionGroupDailyTripUnit> dailyUnitList) {
        Intent intent = new Intent(this, DailyTripActivity.class);
        intent.putExtra("title", title);
        // "days" is the list size; for example, five daily units give days = 5. The list itself is
        // passed through the static holder, not the intent.
        intent.putExtra("days", dailyUnitList.size());
        ParametersContainer.setLionGroupDailyTripList(dailyUnitList);
        nextPage(intent);
    }

    @Override
    public void jumpToEachTripView(String title, ArrayList<LionGroupEachTripUnit> eachUnitList) {
        Intent intent = new Intent(this, EachTripActivity.class);
        intent.putExtra("title", title);
        // Same split as the daily trip page: the count goes as "eachTotal", and the list is set on
        // ParametersContainer before the page starts.
        intent.putExtra("eachTotal", eachUnitList.size());
        ParametersContainer.setLionGroupEachTripList(eachUnitList);
        nextPage(intent);
    }

    @Override
    public void jumpToChangeDepartureDateView(String title) {
        Intent intent = new Intent(this, ChangeDepartureDateActivity.class);
        intent.putExtra("title", title);
        // The chosen date comes back in onActivityResult under CHANGE_DEPARTURE_DATE_RESULT.
        nextPageForResult(intent, CHANGE_DEPARTURE_DATE_RESULT);
    }

    @Override
    public void jumpToPriceDescriptionView(String title) {
        Intent intent = new Intent(this, PriceDescriptionActivity.class);
        intent.putExtra("title", title);
        // Reuses the dates cached by addSaleItemHeaderView, so the header must have been added
        // first for these to be meaningful.
        intent.putExtra("tourDays", mTourDays);
        intent.putExtra("departureDateStr", mDepartureDateStr);
        intent.putExtra("departureDateOfWeek", mDepartureDateOfWeek);
        intent.putExtra("returnDateStr", mReturnDateStr);
        intent.putExtra("returnDateOfWeek", mReturnDateOfWeek);
        nextPage(intent);
    }

    @Override
    public void jumpToFlightView(String title) {
        Intent intent = new Intent(this, FlightInfoActivity.class);
        intent.putExtra("title", title);
        nextPage(intent);
    }

    @Override
    public void jumpToGroupOrderPurchaseStepView() {
        // Started with startActivity directly rather than through nextPage.
        startActivity(new Intent(this, GroupOrderPurchaseStepActivity.class));
    }

    @Override
    public void jumpToHomeActivity() {
        // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, every activity
        // above it, this one included, is finished and MainActivity is brought forward.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The static flag is cleared before starting MainActivity, so the home screen is opened as
        // a plain return home.
        ParametersContainer.mShowMainActivityFromPurchaseWebViewResult = false;
        startActivity(intent);
    }

    @Override
    public void showAccountLoginActivity(String loginSuccessType) {
        // Stored before launching so onActivityResult knows which follow-up the login was for.
        mLoginSuccessType = loginSuccessType;
        Intent intent = new Intent(this, AccountLoginActivity.class);
        // kActivity_Request_Login is inherited from BaseActivity; the result is handled in
        // onActivityResult.
        startActivityForResult(intent, kActivity_Request_Login);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            // The toolbar up arrow goes through goBack, so it uses the same slide-out transition
            // as goBack.
            case android.R.id.home:
                goBack();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void shareLionGroupSaleItem(String title, String shareUrl) {
        Intent share = new Intent();
        share.setType("text/plain");
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TITLE, title);
        share.putExtra(Intent.EXTRA_TEXT, shareUrl);
        // The chooser is given an empty title; the share link travels as plain text in EXTRA_TEXT.
        startActivity(Intent.createChooser(share, ""));
    }

    @Override
    public void updateFavoriteView(boolean isFavorite) {
        ((ImageView) findViewById(R.id.favorite_image_view))
                .setImageResource(isFavorite ? R.drawable.shape_heart_select : R.drawable.shape_heart_unselect);
    }

    // =================================================================== //
    // override
    // =================================================================== //

    @Override
    public void goBack() {
        // finish comes first, and overridePendingTransition right after replaces the default exit
        // animation with a slide toward the right.
        finish();
        overridePendingTransition(R.transition.slide_from_left, R.transition.slide_to_right);
    }

    // =================================================================== //
    // activity result
    // =================================================================== //

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as backing out of the login or date screen, are
        // ignored and leave the page as it was.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // kActivity_Request_Login comes from showAccountLoginActivity, which also sets mLoginSuccessType;
        // the presenter only continues after login when the requested follow-up was "purchase".
        // Any other login result is consumed here without further action.
        if ( requestCode == kActivity_Request_Login && mLoginSuccessType.equals("purchase") ) {
            ((GroupSaleItemDetailPresenter) mPresenter).accountLoginRequestResult();
        } else if ( requestCode == CHANGE_DEPARTURE_DATE_RESULT ) {
            // The picker returns the new group id under "lionProductGroupId"; data is assumed
            // non-null on RESULT_OK.
            String saleItemId = data.getStringExtra("lionProductGroupId");

            // The bottom bar is hidden and every row is removed before re-querying. The add...View
            // methods only append, so without this the old rows would stay above the new ones.
            findViewById(R.id.content_linear_layout).setVisibility(View.GONE);
            mSaleItemContentLinearLayout.removeAllViews();

            ((GroupSaleItemDetailPresenter) mPresenter).queryLionGroupDetail(mSaleItemId, saleItemId);
        }
    }
}
