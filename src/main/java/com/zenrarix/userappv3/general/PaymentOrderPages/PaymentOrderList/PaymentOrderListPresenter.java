/*
 * Drives the payment order list: it sends userPaymentList and userPaymentCancel requests through
 * the inherited query call, keeps the orders loaded so far and the server's total, and pushes both
 * to the attached view when a result arrives. Loads start at offset 0 when the page appears or
 * after a cancel returns, and later pages append as the user scrolls to the last row. Deleting
 * takes two steps: deleteOnClick remembers the payment id and shows a confirm dialog, and
 * executeDelete sends the cancel for that id. attachView must run first, since each callback goes
 * through mShowInterface.
 */
package com.zenrarix.userappv3.general.PaymentOrderPages.PaymentOrderList;

import android.content.Context;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.Unit.PaymentOrderUnit;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.module.ApiArrayResponseObj;
import com.dorverel.eticket.query.module.ApiResponseObj;
import com.dorverel.eticket.query.module.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PaymentOrderListPresenter extends MainPresenter {

    private final int Action_DeletePayment = 0;

    PaymentOrderListShowInterface mShowInterface;
    int mTotalItemCount = 0;
    /**
     * Offset of the latest list request; 0 means the next result replaces the list instead of
     * appending to it.
     */
    int mQueryItemOffset = 0;
    /**
     * True while a list request is in flight; its result or error clears it, so scrolling cannot
     * send overlapping page requests.
     */
    boolean mIsQueryingList = false;
    String mQueryStatus = "";
    /**
     * Payment id waiting for confirmation, set by deleteOnClick and read by executeDelete.
     */
    String mAccessPaymentId = "";

    ArrayList<PaymentOrderUnit> mPaymentOrderUnitArrayList = new ArrayList<>();

    public PaymentOrderListPresenter(Context context, String queryStatus) {
        super(context);
        mQueryStatus = queryStatus;
    }

    @Override
    public void showResult(String action, ApiResponseObj result) {
        super.showResult(action, result);
        try {
            Map<String, Object> res = JsonToMapUtility.toMap(result.getResult());
            if(action.equals("userPaymentList")) {
                mIsQueryingList = false;

                // The cast shows the parsed JSON number arrives as a Double, so its int value is
                // taken.
                mTotalItemCount = ((Double)res.get("paymentTotal")).intValue();
                if(mQueryItemOffset == 0) {

                    mPaymentOrderUnitArrayList.clear();
                }

                ArrayList list = (ArrayList) res.get("paymentList");

                if(checkHasData(list)){

                    for(int i =0 ; i < list.size(); i++){

                        mPaymentOrderUnitArrayList.add(new PaymentOrderUnit((Map)list.get(i)));
                    }
                }

                // The whole accumulated list goes to the view each time; for example, with 10
                // orders loaded, a page at offset 10 returning 10 more sends all 20.
                mShowInterface.updatePaymentOrderTotalCount(mTotalItemCount);
                mShowInterface.updatePaymentOrderList(mPaymentOrderUnitArrayList);

            }else if(action.equals("userPaymentCancel")){

                queryPaymentOrderList(mQueryStatus, 0);

            }

        }catch (Exception ex){

            // A parse or cast failure is only logged and the view is not updated.
            LogUtility.ed(ex, "");
        }

    }

    @Override
    public void showResult(String action, ApiArrayResponseObj result) {

        super.showResult(action, result);
        // A cancel result can come back in either response shape, so both overloads reload from
        // offset 0.
        if(action.equals("userPaymentCancel")){

            queryPaymentOrderList(mQueryStatus, 0);
        }
    }

    @Override
    public void showError(String action, Response errorResponse, String... log) {
        if(action.equals("userPaymentList")) {
            // Clearing the flag lets a later scroll retry the failed page.
            mIsQueryingList = false;
        }
        super.showError(action, errorResponse, log);
    }

    public void viewAppearEvent(){

        queryPaymentOrderList(mQueryStatus, 0);
    }

    public void reachLastItemEvent(){

        if(mIsQueryingList){

            return;
        }

        // Stops paging once every order counted by the server is loaded.
        if(mPaymentOrderUnitArrayList.size() >= mTotalItemCount){

            return;
        }
        // The next offset is the count already loaded; with 20 of a total of 45 loaded, offset 20
        // is requested, and at 45 the check above stops.
        queryPaymentOrderList(mQueryStatus, mPaymentOrderUnitArrayList.size());

    }

    public void deleteOnClick(String id){

        mAccessPaymentId = id;

        mShowInterface.showFragmentAlertDialog(Action_DeletePayment,
                LanguageService.shareInstance().getAlertDialogTitle(),
                LanguageService.shareInstance().getDeletePaymentConfirm(),
                LanguageService.shareInstance().getConfirm(),
                LanguageService.shareInstance().getCancel());
    }

    public void rePayOnClick(String URL){

        mShowInterface.jumpToPurchaseWebViewActivity(URL);
    }

    public void emptyButtonOnClick(){

        // Sets the shared ParametersContainer flag before asking the view to return to the main
        // activity.
        ParametersContainer.mShowMainActivityGoToAppIndex = true;
        mShowInterface.goBackToMainActivity();

    }

    public void executeDelete(){

        queryDeletePaymentOrder(mAccessPaymentId);
    }

    void queryPaymentOrderList(String queryStatus, int offset){
        mQueryStatus = queryStatus;
        mQueryItemOffset = offset;
        mIsQueryingList = true;
        HashMap<String, Object> data = new HashMap<>();

        data.put("loginType", getLoginType());
        data.put("accessToken", getLoginToken());
        data.put("offset", offset);
        data.put("status", queryStatus);

        query("userPaymentList", data);
    }

    void queryDeletePaymentOrder(String paymentId){

        HashMap<String, Object> data = new HashMap<>();

        data.put("loginType", getLoginType());
        data.put("accessToken", getLoginToken());
        data.put("paymentId", paymentId);

        query("userPaymentCancel", data);
    }

    @Override
    public void attachView(BaseViewInterface view) {
        super.attachView(view);
        // The view must implement PaymentOrderListShowInterface, or this cast throws.
        mShowInterface = (PaymentOrderListShowInterface) view;

    }

}
