/*
 * Loads a user's coupon orders page by page for one status and an optional keyword, and turns list
 * clicks into calls on the attached view. queryCouponList sends a request with an offset.
 * showResult parses the reply, restarts the list when that offset was 0, and appends items only
 * when they continue the list exactly. attachView must run before any click or reply handler,
 * since they all call the view through mShowInterface.
 */
package com.zenrarix.userappv3.general.CouponTicket.CouponList;

import android.content.Context;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.Unit.CouponUnit;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.module.ApiResponseObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CouponTicketPresenter extends MainPresenter {
    /**
     * Total number of coupons the server reported for the current query; reachLastItemEvent uses
     * it to stop paging.
     */
    int mTotalItemCount = 0;
    int mQueryItemOffset = 0;//查詢的index
    String mQueryStatus = "";//查詢的status
    String mQueryKeyword = "";//查詢關鍵字
    ArrayList<CouponUnit> mCouponUnitArrayList = new ArrayList<>();//資料陣列
    CouponTicketShowInterface mShowInterface;

    public CouponTicketPresenter(Context context) {
        super(context);
    }

    public CouponTicketPresenter(Context context, String queryStatus){
        super(context);

        mQueryStatus = queryStatus;
    }

    public void scanCodeOnClick(String title) {
        mShowInterface.jumpToScanCodePage(title);
    }

    @Override
    public void showResult(String action, ApiResponseObj data){
        super.showResult(action, data);

        try {
            Map<String, Object> map = JsonToMapUtility.toMap(data.getResult());

            // The count is read as a Double; any other type or a missing key throws into the
            // catch, which skips the view update.
            mTotalItemCount = ((Double)map.get("totalCoupon")).intValue();
            if(mQueryItemOffset == 0)
                mCouponUnitArrayList.clear();

            String TAG_ORDER_LIST = "couponOrderList";
            ArrayList array = (ArrayList) map.get(TAG_ORDER_LIST);
            // Appends only when the list length equals the offset of the latest request. For
            // example, with 20 items a reply for offset 20 is added, while a second reply for
            // offset 20 arriving after the list reached 40 is dropped.
            if(checkHasData(array) && mCouponUnitArrayList.size() == mQueryItemOffset){
                for(int i = 0; i < array.size(); i++){
                    mCouponUnitArrayList.add(new CouponUnit((Map<String, Object>) array.get(i)));
                }
            }
            mShowInterface.updateOrderList(mCouponUnitArrayList);
        }catch (Exception ex){
            LogUtility.ed(ex, "");
        }
    }


    void queryCouponList(String queryStatus, String queryKeyword, int queryItemOffset){
        mQueryStatus = queryStatus;
        mQueryItemOffset = queryItemOffset;
        HashMap<String, Object> sendParams = new HashMap<>();
        sendParams.put("loginType", getLoginType());
        sendParams.put("accessToken", getLoginToken());
        sendParams.put("offset", queryItemOffset);
        sendParams.put("status", queryStatus);
        sendParams.put("couponOrderType", "");

        // The keyword parameter is left out entirely when it is null or empty.
        if(queryKeyword!=null && !"".equals(queryKeyword))
            sendParams.put("keyword", queryKeyword);
        query("userCouponOrderList", sendParams);
    }

    public void reviewButtonOnClick(int index) {
        mShowInterface.jumpToCouponDetail(mCouponUnitArrayList.get(index).id);
    }

    public void redeemButtonOnClick(int index) {
        CouponUnit couponUnit =mCouponUnitArrayList.get(index);

        // Available or in-use coupons open the QR dialog; any other status goes to the detail
        // page.
        if("AVAILABLE".equals(couponUnit.status) ||
                "USING".equals(couponUnit.status)){
            mShowInterface.showQRCodeDialog(couponUnit);
        } else {
            mShowInterface.jumpToCouponDetail(couponUnit.id);
        }
    }

    public void emptyButtonOnClick() {
        ParametersContainer.mShowMainActivityGoToAppIndex = true;
        mShowInterface.goBackToMainActivity();
    }


    public void searchCloseOnClick() {
        mShowInterface.clearSearchText();
    }


    public void viewAppearEvent() {
        queryCouponList(mQueryStatus, mQueryKeyword, 0);
    }



    public void setKeyword(String keyword) {
        mQueryKeyword = keyword;
    }

    public void reachLastItemEvent() {
        // Stops once every reported coupon is loaded: with a total of 45 and 40 loaded it queries
        // offset 40, and with 45 loaded it returns.
        if(mCouponUnitArrayList.size() >= mTotalItemCount)
            return;
        queryCouponList(mQueryStatus, mQueryKeyword, mCouponUnitArrayList.size());
    }

    @Override
    public void attachView(BaseViewInterface view){
        super.attachView(view);
        // The view must implement CouponTicketShowInterface, or this cast throws.
        mShowInterface = (CouponTicketShowInterface) view;
    }
}
