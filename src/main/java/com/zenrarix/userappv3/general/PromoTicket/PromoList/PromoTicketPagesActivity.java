/*
 * Lists the signed-in user's available promo codes, loaded a page at a time, with a scan button
 * and an empty state. Taps and the reach-last-item event are forwarded to PromoTicketPresenter.
 * The presenter queries the server and calls updatePromoList with its whole accumulated list. A
 * successful result from the scan page makes the presenter load again from offset zero.
 */
package com.zenrarix.userappv3.general.PromoTicket.PromoList;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.HomeTabPages.ScanCode.ScanCodeActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.UI.PromoListDialog.PromoSimpleAdapter;
import com.zenrarix.userappv3.general.Unit.PromoUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;

import java.util.ArrayList;

/**
 * The user's promo codes, with a scan button that acquires one by scan or typed code and reloads
 * the list on success.
 */
public class PromoTicketPagesActivity extends BaseActivity implements PromoTicketShowInterface {

    private ListView mPromoListView;
    private View mEmptyView;
    private PromoSimpleAdapter mPromoListAdapter;
    /**
     * The list handed to the adapter. updatePromoList refills it in place and it is never
     * reassigned, so the adapter keeps showing this same instance.
     */
    private ArrayList<PromoUnit> mPromoUnitArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo_ticket_list);
        showActionBar(LanguageService.shareInstance().getDefaultMenuPromoCode());

        ImageView scanCodeButton = (ImageView) findViewById(R.id.button1);
        scanCodeButton.setBackgroundResource(R.drawable.common_icon_scan);
        // The click handlers read mPresenter only when tapped, so they work even though the
        // presenter is assigned at the end of onCreate.
        scanCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PromoTicketPresenter) mPresenter).scanCodeOnClick();
            }
        });

        mEmptyView = findViewById(R.id.empty_view);
        ((ImageView) mEmptyView.findViewById(R.id.empty_icon_view)).setBackgroundResource(R.drawable.bg_coupon);
        ((TextView) mEmptyView.findViewById(R.id.empty_title_view)).setText(LanguageService.shareInstance().getDefaultMenuPromoCode());
        ((TextView) mEmptyView.findViewById(R.id.empty_sub_title_view)).setText(LanguageService.shareInstance().getDataEmpty());
        TextView emptyButton = (TextView) mEmptyView.findViewById(R.id.empty_button);
        emptyButton.setText(LanguageService.shareInstance().getRecommendPurchase());
        // The empty button hands control to the presenter, which sets a flag and returns to the
        // main activity.
        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PromoTicketPresenter) mPresenter).emptyButtonOnClick();
            }
        });

        mPromoListView = (ListView) findViewById(R.id.promo_list_view);
        // The adapter calls back when its last row is shown, and the presenter then asks for the
        // next page unless every item is already loaded.
        mPromoListAdapter = new PromoSimpleAdapter(this, R.layout.view_promo_item_text, mPromoUnitArrayList, new PromoSimpleAdapter.PromoSimpleAdapterCallBack() {
            @Override
            public void reachLastItem() {
                ((PromoTicketPresenter) mPresenter).reachLastItemEvent();
            }
        });
        mPromoListView.setAdapter(mPromoListAdapter);

        // The view must be attached before viewAppearEvent, because query results come back
        // through the attached view.
        mPresenter = new PromoTicketPresenter(getApplicationContext());
        mPresenter.attachView(this);
        ((PromoTicketPresenter) mPresenter).viewAppearEvent();
    }

    @Override
    public void updatePromoList(ArrayList<PromoUnit> promoUnitArrayList) {
        // Attached only for an empty result, so it stays hidden while the first page loads.
        if (promoUnitArrayList.size() == 0)
            mPromoListView.setEmptyView(mEmptyView);
        // The incoming list is the presenter's own accumulated list, so its items are copied into
        // the adapter's list rather than the reference being kept.
        mPromoUnitArrayList.clear();
        mPromoUnitArrayList.addAll(promoUnitArrayList);
        mPromoListAdapter.notifyDataSetChanged();
    }

    @Override
    public void jumpToScanCodePage() {
        Intent intent = new Intent(this, ScanCodeActivity.class);
        intent.putExtra("title", LanguageService.shareInstance().getDefaultMenuPromoCode());
        intent.putExtra(ScanCodeActivity.SCAN_TYPE, ScanCodeActivity.SCAN_TYPE_PROMO);
        // Request code 0 is never checked on return; any OK result from a page started for result
        // causes a reload.
        nextPageForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result means a promo was added by scan or typed code, so the list is fetched again
        // from the first page; a cancelled scan leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            ((PromoTicketPresenter) mPresenter).viewAppearEvent();
        }
    }
}
