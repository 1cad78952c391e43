/*
 * Shows a group tour sale item's price breakdown. A header holds the item name, group id, day
 * count and date range, and below it each room style gets a name row followed by one row per price
 * entry. The presenter reads the sale item from ParametersContainer while it is being attached,
 * hands it back through setData, and appends the room style and price rows. initView then fills
 * the header from the stored item and the intent extras.
 */
package com.zenrarix.userappv3.general.GroupSaleItemDetail.SubViews.PriceDescription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.LionGroupProductPriceUnit;
import com.zenrarix.userappv3.general.Unit.LionGroupSaleItemUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.PriceFormatUtility;

public class PriceDescriptionActivity extends BaseActivity implements PriceDescriptionShowInterface{

    /**
     * Set only through setData during presenter attachment. initView dereferences it, so it must
     * be set before initView runs.
     */
    LionGroupSaleItemUnit mLionGroupSaleItemUnit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_description);

        showActionBar(getIntent().getStringExtra("title"));

        // Attaching the presenter runs its data setup right away, which calls setData and adds the
        // price rows to the container. This must come after setContentView so the container
        // exists, and before initView, which would otherwise find mLionGroupSaleItemUnit null.
        mPresenter = new PriceDescriptionPresenter(getApplicationContext());
        mPresenter.attachView(this);

        initView();
    }

    private void initView(){
        // A missing tourDays extra shows as 0 days.
        int tourDays = getIntent().getIntExtra("tourDays",0);

        String departureDateStr = getIntent().getStringExtra("departureDateStr");
        String departureDayOfWeek = getIntent().getStringExtra("departureDateOfWeek");
        String returnDateStr = getIntent().getStringExtra("returnDateStr");
        String returnDayOfWeek = getIntent().getStringExtra("returnDateOfWeek");

        TextView saleItemNameTitleView = (TextView) findViewById(R.id.sale_item_name_text_view);
        saleItemNameTitleView.setText(mLionGroupSaleItemUnit.saleItemName);

        TextView groupIdTitleView = (TextView) findViewById(R.id.group_id_text_view);
        groupIdTitleView.setText("\u5718\u865f\uff1a");

        TextView groupIdView = (TextView) findViewById(R.id.group_id_view);
        groupIdView.setText(mLionGroupSaleItemUnit.lionGroupProductUnit.groupId);

        TextView tourDaysView = (TextView) findViewById(R.id.tour_days_view);
        tourDaysView.setText("\u5171"+tourDays+"\u5929\uff0c");

        // Builds departure(weekday)~return(weekday): dates D1 and D2 with weekdays W1 and W2 give
        // D1(W1)~D2(W2). A missing extra is concatenated as the text null.
        String tourDateStr = departureDateStr+"("+departureDayOfWeek+")~"+returnDateStr+"("+returnDayOfWeek+")";
        TextView dateView = (TextView) findViewById(R.id.date_view);
        dateView.setText(tourDateStr);

        TextView descriptionTextView = (TextView) findViewById(R.id.description_text_view);
        descriptionTextView.setText(LanguageService.shareInstance().getPriceDescription());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setData(LionGroupSaleItemUnit lionGroupSaleItemUnit) {
        mLionGroupSaleItemUnit = lionGroupSaleItemUnit;
    }

    @Override
    public void addRoomStyleNameView(String roomStyleName) {
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated without a parent, so the layout's own root params are not applied. Explicit
        // params with full width, wrapped height and weight 1 are set before the view is appended,
        // and rows appear in the order the presenter calls this.
        LinearLayout mEmptyLayoutView = (LinearLayout) layoutInflater.inflate(R.layout.view_group_room_style_price_description, null);



        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        layoutParams.weight = 1;
        mEmptyLayoutView.setLayoutParams(layoutParams);

        LinearLayout priceDescriptionContainer = (LinearLayout) findViewById(R.id.price_description_container);
        priceDescriptionContainer.addView(mEmptyLayoutView);

        TextView roomStyleNameTextView = (TextView) mEmptyLayoutView.findViewById(R.id.room_style_name_view);
        roomStyleNameTextView.setText(roomStyleName);
    }

    @Override
    public void addSpecPriceDescriptionView(LionGroupProductPriceUnit lionGroupProductPriceUnit) {
        LayoutInflater layoutInflater = getLayoutInflater();
        // Same pattern as the room style row, but the params use full height as well as full
        // width.
        LinearLayout mEmptyLayoutView = (LinearLayout) layoutInflater.inflate(R.layout.view_group_room_style_price_description_spec, null);



        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        layoutParams.weight = 1;
        mEmptyLayoutView.setLayoutParams(layoutParams);

        LinearLayout priceDescriptionContainer = (LinearLayout) findViewById(R.id.price_description_container);
        priceDescriptionContainer.addView(mEmptyLayoutView);

        TextView personStyleNameView = (TextView) mEmptyLayoutView.findViewById(R.id.person_style_name_view);
        personStyleNameView.setText(lionGroupProductPriceUnit.personStyleName);

        TextView salePriceView = (TextView) mEmptyLayoutView.findViewById(R.id.sale_price_view);
        // A sale price of 0 is shown as a dash. Any other value, for example 12000, is shown as a
        // dollar sign followed by PriceFormatUtility's formatting of that number.
        if(lionGroupProductPriceUnit.salePrice == 0){
            salePriceView.setText("-");
        }else {
            salePriceView.setText("$"+PriceFormatUtility.getPriceThousandAddDot(lionGroupProductPriceUnit.salePrice));
        }

    }
}
