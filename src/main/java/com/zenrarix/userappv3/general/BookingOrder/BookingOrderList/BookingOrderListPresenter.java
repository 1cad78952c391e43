/*
 * Pages through the signed-in user's booking orders for one status. queryBookingOrderList sends
 * the offset and status and sets mIsQuerying, which showResult or showError clears. A reply for
 * offset 0 replaces the list, any other offset appends, then the total and the whole list go to
 * the view. viewAppearEvent reloads from 0, and reachLastItemEvent requests the next page at the
 * loaded count until it reaches the total.
 */
package com.zenrarix.userappv3.general.BookingOrder.BookingOrderList;

import android.content.Context;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.Unit.BookingOrderUnit;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.module.ApiResponseObj;
import com.dorverel.eticket.query.module.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BookingOrderListPresenter extends MainPresenter {
    /**
     * Taken from the last reply's totalBookingOrder.
     */
    int mTotalItemCount = 0;
    /**
     * Offset of the latest request; showResult uses it to choose between replacing and appending.
     */
    int mQueryItemOffset = 0;
    String mQueryStatus = "";
    /**
     * True while a list request has been sent and its reply has not yet arrived.
     */
    boolean mIsQuerying = false;

    ArrayList<BookingOrderUnit> mBookingOrderUnitArrayList = new ArrayList<>();
    BookingOrderListShowInterface mShowInterface;

    public BookingOrderListPresenter(Context context,String status) {
        super(context);
        mQueryStatus=status;
    }

    /**
     * Async result
     * @param action 透過 API name 去分辨 result
     * @param apiResponseObj result
     */
    @Override
    public void showResult(String action, ApiResponseObj apiResponseObj) {
        super.showResult(action, apiResponseObj);
        // Cleared before parsing, so a failed parse still allows new requests.
        mIsQuerying = false;

        //--- 提取回傳內容的 totalBookingOrder 及訂單列表 ---
        try {
            Map<String, Object> apiResponseMap = JsonToMapUtility.toMap(apiResponseObj.getResult());

            // The JSON number is read as a Double and truncated to int.
            mTotalItemCount = ((Double) apiResponseMap.get("totalBookingOrder")).intValue();

            // Paging appends, e.g. with 10 loaded the next request uses offset 10 and the list
            // grows to 20.
            if (mQueryItemOffset == 0) {
                mBookingOrderUnitArrayList.clear();
            }
            ArrayList<Object> bookingOrderList = (ArrayList<Object>) apiResponseMap.get("bookingOrderList");

            if (checkHasData(bookingOrderList)) {
                for (int i = 0; i < bookingOrderList.size(); i++) {
                    Map<String, Object> bookingOrderMap = (Map<String, Object>) bookingOrderList.get(i);
                    mBookingOrderUnitArrayList.add(new BookingOrderUnit(bookingOrderMap));
                }
            }
            mShowInterface.updateBookingOrderTotalCount(mTotalItemCount);
            mShowInterface.updateBookingOrderList(mBookingOrderUnitArrayList);
        } catch (Exception e) {
            // On failure the view is not refreshed, though units parsed before the error stay in
            // the list.
            LogUtility.ed(e, "");
        }
    }


    @Override
    public void showError(String action, Response errorResponse, String... log) {
        // Cleared before the base handling so a failed request does not block later ones.
        mIsQuerying = false;
        super.showError(action, errorResponse, log);
    }

    /**
     * Request for order list with queried status and offset
     * @param status
     * @param offset
     */
    void queryBookingOrderList(String status, int offset) {
        mQueryStatus = status;
        mQueryItemOffset = offset;
        mIsQuerying = true;

        HashMap parametersMap = new HashMap();
        parametersMap.put("loginType", getLoginType());
        parametersMap.put("accessToken", getLoginToken());
        parametersMap.put("offset", offset);
        parametersMap.put("status", status);
        /**
         * Async to server
         */
        query("userBookingOrderList", parametersMap);
    }


    @Override
    public void attachView(BaseViewInterface view) {
        super.attachView(view);
        mShowInterface = (BookingOrderListShowInterface) view;
    }


    /**
     * *********************** UI event ***********************
     */
    public void itemOnClick(int position) {
        // The position is an index into this list; the fragment's copy keeps the same order.
        mShowInterface.jumpToBookingOrderDetailPage(mBookingOrderUnitArrayList.get(position).bookingOrderId);
    }

    public void emptyButtonOnClick() {
        // Sets a shared flag before asking the view to return to the main screen.
        ParametersContainer.mShowMainActivityGoToAppIndex = true;
        mShowInterface.goBackToMainActivity();
    }

    public void viewAppearEvent() {
        // Ignored while a request is in flight; otherwise the list reloads from offset 0.
        if (mIsQuerying) {
            return;
        }
        queryBookingOrderList(mQueryStatus, 0);
    }

    /**
     * 尚有未載入的訂單時要求下一頁列表
     */
    public void reachLastItemEvent() {
        // E.g. with a total of 25 and 20 loaded, the next request uses offset 20; once 25 are
        // loaded no more requests are sent.
        if (mIsQuerying || mBookingOrderUnitArrayList.size() >= mTotalItemCount) {
            return;
        }
        queryBookingOrderList(mQueryStatus, mBookingOrderUnitArrayList.size());
    }
}
