/*
 * Fetches the note as soon as a view attaches and keeps the parsed unit for later taps. showResult
 * parses the response into mTravelNoteUnit before calling updateTravelNote, and a failure is only
 * logged. saleItemOnClick and shareOnClick both read from that unit, so they rely on a successful
 * load.
 */
package com.zenrarix.userappv3.general.TravelNoteDetailPage;

import android.content.Context;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.Unit.TravelNoteUnit;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.module.ApiResponseObj;

import java.util.HashMap;

/**
 * Loads one travel note by id and hands its linked sale items and share link to the view.
 */
public class TravelNoteDetailPresenter extends MainPresenter {

    TravelNoteDetailShowInterface mShowInterface;
    String mTravelNoteId;
    /**
     * Set only by showResult, so it is null until the query has answered.
     */
    TravelNoteUnit mTravelNoteUnit;

    public TravelNoteDetailPresenter(Context context, String travelNoteId) {
        super(context);
        mTravelNoteId = travelNoteId;
    }

    @Override
    public void attachView(BaseViewInterface view) {
        super.attachView(view);
        mShowInterface = (TravelNoteDetailShowInterface) view;

        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("travelNoteId", mTravelNoteId);
        query("queryTravelNoteDetail", parameters);
    }

    @Override
    public void showResult(String requestCode, ApiResponseObj response) {
        super.showResult(requestCode, response);
        try {
            // Assigned before the view is updated, so the click handlers that updateTravelNote
            // sets up find it already filled.
            mTravelNoteUnit = new TravelNoteUnit(JsonToMapUtility.toMap(response.getResult()));
            mShowInterface.updateTravelNote(mTravelNoteUnit);
        } catch (Exception e) {
            LogUtility.ed(e, "");
        }
    }

    public void saleItemOnClick(int index) {
        // index is the adapter position, which matches this list because the adapter was built
        // from it.
        mShowInterface.jumpToSaleItemDetail(mTravelNoteUnit.saleItemUnitArrayList.get(index));
    }

    public void shareOnClick() {
        mShowInterface.shareTravelNote(mTravelNoteUnit.travelNoteName, mTravelNoteUnit.shareLink);
    }
}
