/*
 * Fetches the user's promo codes with status Available through the shared query call and keeps
 * them in one growing list. A query at offset zero replaces the list and later queries append to
 * it. Each result pushes the whole list to the attached view.
 */
package com.zenrarix.userappv3.general.PromoTicket.PromoList;

import android.content.Context;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.Unit.PromoUnit;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.module.ApiResponseObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the user's available promo codes page by page; the offset is the number already loaded.
 */
public class PromoTicketPresenter extends MainPresenter {
    /**
     * The total reported by the server; paging stops once the loaded count reaches it.
     */
    int mTotalItemCount = 0;
    /**
     * Offset of the most recent query, read in showResult to choose between replacing and
     * appending.
     */
    int mQueryItemOffset = 0;
    /**
     * Holds every page loaded so far, in arrival order.
     */
    ArrayList<PromoUnit> mPromoUnitArrayList = new ArrayList<>();
    PromoTicketShowInterface mShowInterface;

    public PromoTicketPresenter(Context context) {
        super(context);
    }

    @Override
    public void showResult(String action, ApiResponseObj data) {
        super.showResult(action, data);
        try {
            Map<String, Object> map = JsonToMapUtility.toMap(data.getResult());
            // If totalCount or promoCodeOrderList is missing or of another type, the exception is
            // only logged and the view keeps its old list.
            mTotalItemCount = ((Double) map.get("totalCount")).intValue();
            if (mQueryItemOffset == 0)
                mPromoUnitArrayList.clear();

            ArrayList list = (ArrayList) map.get("promoCodeOrderList");
            for (int i = 0; i < list.size(); i++) {
                mPromoUnitArrayList.add(new PromoUnit((Map<String, Object>) list.get(i)));
            }
            mShowInterface.updatePromoList(mPromoUnitArrayList);
        } catch (Exception ex) {
            LogUtility.ed(ex, "");
        }
    }

    void queryPromoList(int offset) {
        mQueryItemOffset = offset;
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginType", getLoginType());
        params.put("accessToken", getLoginToken());
        params.put("offset", offset);
        params.put("status", "Available");
        query("userPromoCodeOrderList", params);
    }

    public void viewAppearEvent() {
        queryPromoList(0);
    }

    public void reachLastItemEvent() {
        // Example: with 20 loaded and a total of 45, the next query uses offset 20; at 45 of 45
        // nothing is sent.
        if (mPromoUnitArrayList.size() >= mTotalItemCount)
            return;
        queryPromoList(mPromoUnitArrayList.size());
    }

    public void scanCodeOnClick() {
        mShowInterface.jumpToScanCodePage();
    }

    public void emptyButtonOnClick() {
        // The flag is set before the view goes back, so it is already in place when the main
        // activity appears.
        ParametersContainer.mShowMainActivityGoToAppIndex = true;
        mShowInterface.goBackToMainActivity();
    }

    @Override
    public void attachView(BaseViewInterface view) {
        super.attachView(view);
        // The cast ties this presenter to views that implement PromoTicketShowInterface; any other
        // view fails here.
        mShowInterface = (PromoTicketShowInterface) view;
    }
}
