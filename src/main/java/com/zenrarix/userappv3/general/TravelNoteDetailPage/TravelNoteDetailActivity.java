/*
 * Shows one travel note loaded by its id. onCreate builds the presenter and attaches itself, which
 * starts the detail query. When the query answers, updateTravelNote fills the header, the HTML
 * description and the tag line. If there are sale items, it also fills the list of recommended
 * items, and it shows a share button only when the note has a share link. Taps on a list row or on
 * that button go through the presenter, which passes the chosen item, or the title and link, back
 * to jumpToSaleItemDetail or shareTravelNote.
 */
package com.zenrarix.userappv3.general.TravelNoteDetailPage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrarix.userappv3.general.Adapter.ContentRecyclerViewAdapter;
import com.zenrarix.userappv3.general.Base.BaseActivity;
import com.zenrarix.userappv3.general.GroupSaleItemDetail.GroupSaleItemDetailActivity;
import com.zenrarix.userappv3.general.Model.ImageLoader;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.SaleItemDetailPage.SaleItemDetailActivity;
import com.zenrarix.userappv3.general.UI.HtmlTextView;
import com.zenrarix.userappv3.general.Unit.SaleItemUnit;
import com.zenrarix.userappv3.general.Unit.TagUnit;
import com.zenrarix.userappv3.general.Unit.TravelNoteUnit;
import com.zenrarix.userappv3.general.Utility.DateFormatUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;


/**
 * Travel note detail, opened with "travelNoteId": the note's description, tags, the sale items it
 * recommends and its share link.
 */
public class TravelNoteDetailActivity extends BaseActivity implements TravelNoteDetailShowInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_note_detail);
        showActionBar(LanguageService.shareInstance().getTravelNoteTitle());

        mPresenter = new TravelNoteDetailPresenter(getApplicationContext(), getIntent().getStringExtra("travelNoteId"));
        mPresenter.attachView(this);
    }

    /**
     * The button this handles is shown only by updateTravelNote, after a note with a share link
     * has arrived.
     */
    @Override
    public void toolbarRightSideTextViewOnClick() {
        ((TravelNoteDetailPresenter) mPresenter).shareOnClick();
    }

    @Override
    public void updateTravelNote(TravelNoteUnit travelNoteUnit) {
        ImageLoader.getInstance().displayImage(mContext, (ImageView) findViewById(R.id.travel_note_picture_image_view), travelNoteUnit.travelNoteMainPhotoCdnSrc);
        ((TextView) findViewById(R.id.travel_note_title_text_view)).setText(travelNoteUnit.travelNoteName);
        ((TextView) findViewById(R.id.avatar_text_view)).setText(travelNoteUnit.expert);
        ((TextView) findViewById(R.id.dateCreated)).setText(DateFormatUtility.getDateFormat(travelNoteUnit.lastUpdated));
        ((HtmlTextView) findViewById(R.id.description_text_view)).setText(travelNoteUnit.travelNoteDescription);

        // Each tag becomes "#name " with a trailing space, so tags a and b give "#a #b "; a note
        // without tags gives an empty line.
        String tags = "";
        if (travelNoteUnit.tagUnitArrayList != null) {
            for (TagUnit tagUnit : travelNoteUnit.tagUnitArrayList) {
                tags += "#" + tagUnit.tagName + " ";
            }
        }
        ((TextView) findViewById(R.id.tag_text_view)).setText(tags);

        // With no sale items, the topic title and the list are left as the layout defines them.
        if (travelNoteUnit.saleItemUnitArrayList != null && travelNoteUnit.saleItemUnitArrayList.size() > 0) {
            ((TextView) findViewById(R.id.topic_text_view)).setText(LanguageService.shareInstance().getRecommandTicket());
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list_recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Nested scrolling is turned off so the list does not scroll on its own inside an
            // enclosing scrolling parent.
            recyclerView.setNestedScrollingEnabled(false);
            ContentRecyclerViewAdapter adapter = new ContentRecyclerViewAdapter(this, travelNoteUnit.saleItemUnitArrayList, R.layout.view_sale_item_cell);
            // The position indexes the same saleItemUnitArrayList that the presenter reads, so
            // both must keep referring to the note's list.
            adapter.attachOnItemClickListener(new ContentRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ((TravelNoteDetailPresenter) mPresenter).saleItemOnClick(position);
                }
            }, TAG);
            recyclerView.setAdapter(adapter);
        }

        if (travelNoteUnit.shareLink != null && travelNoteUnit.shareLink.length() > 0) {
            showToolbarRightSideTextView(getString(R.string.catalog_share));
        }
    }

    @Override
    public void jumpToSaleItemDetail(SaleItemUnit saleItemUnit) {
        Intent intent;
        // Group products open their own detail page, and both pages receive only the sale item id.
        if (saleItemUnit.isLionGroupProduct) {
            intent = new Intent(this, GroupSaleItemDetailActivity.class);
        } else {
            intent = new Intent(this, SaleItemDetailActivity.class);
        }
        intent.putExtra("saleItemId", saleItemUnit.saleItemId);
        nextPage(intent);
    }

    @Override
    public void shareTravelNote(String title, String shareUrl) {
        Intent share = new Intent();
        share.setType("text/plain");
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TITLE, title);
        share.putExtra(Intent.EXTRA_TEXT, shareUrl);
        // An ACTION_SEND text/plain intent lets any app that accepts shared text receive the link
        // as EXTRA_TEXT, picked through a system chooser.
        startActivity(Intent.createChooser(share, ""));
    }
}
