/*
 * Fills a static card page straight from the intent in onCreate, with no presenter and no network
 * call. Each line pairs a localised title with one field of the card unit.
 */
package com.zenrarix.userappv3.general.SmartCardDetail;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.SmartCardUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;

/**
 * Shows the card passed as "data": its picture, name, number, type, status and the product and
 * coupon orders it holds.
 */
public class SmartCardDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_card_detail);
        showActionBar(LanguageService.shareInstance().getMySmartCard());

        // Precondition: "data" must hold a SmartCardUnit, since every line below reads from it
        // without a null check.
        SmartCardUnit smartCardUnit = (SmartCardUnit) getIntent().getSerializableExtra("data");

        // The list chose the picture before opening this page; 0 keeps the layout's default.
        if (smartCardUnit.iconResId > 0) {
            ((ImageView) findViewById(R.id.card_icon_image_view)).setImageResource(smartCardUnit.iconResId);
        }
        ((TextView) findViewById(R.id.card_name_text_view)).setText(smartCardUnit.cardName);
        ((TextView) findViewById(R.id.card_number_text_view)).setText(LanguageService.shareInstance().getCardNumber() + "：" + smartCardUnit.outerNumber);
        ((TextView) findViewById(R.id.card_type_text_view)).setText(LanguageService.shareInstance().getTaipeiFunPassCardTypeTitle() + "：" + smartCardUnit.cardTypeName + " " + smartCardUnit.cardCategoryName);
        ((TextView) findViewById(R.id.card_status_text_view)).setText(LanguageService.shareInstance().getStatus() + "：" + smartCardUnit.cardStatusName);
        ((TextView) findViewById(R.id.product_order_count_text_view)).setText(LanguageService.shareInstance().getAvailableList() + "：" + (int) smartCardUnit.productOrderCount);
        ((TextView) findViewById(R.id.coupon_order_count_text_view)).setText(LanguageService.shareInstance().getCoupon() + "：" + (int) smartCardUnit.couponOrderCount);
    }
}
