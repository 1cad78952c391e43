/*
 * Asks the server for the user's shopping cart and reports its size back to the purchase view.
 * queryShoppingCartList stores the dialog title and message, then sends the userShoppingCartList
 * query with the login type and token. When a result reaches showResult, the agentList entries are
 * counted and passed with the stored texts to setAlertButton. attachView must be called first,
 * since it sets the interface that showResult calls.
 */
package com.zenrarix.userappv3.general.PurchaseStepPages;

import android.content.Context;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.module.ApiResponseObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PurchaseWebViewPresenter extends MainPresenter {
    PurchaseWebViewInterface mShowInterface;
    String mTitle = "",mMessage="";

    public PurchaseWebViewPresenter(Context context) {
        super(context);
    }


    @Override
    public void attachView(BaseViewInterface view) {
        super.attachView(view);
        mShowInterface = (PurchaseWebViewInterface) view;
    }

    @Override
    public void showResult(String action, ApiResponseObj fullResult) {
        super.showResult(action, fullResult);


        try {
            // A parse or cast failure is only logged, so no dialog is shown for that result.
            Map map = JsonToMapUtility.toMap(fullResult.getResult());
            ArrayList agentArrayList = (ArrayList) map.get("agentList");
            if (agentArrayList != null && agentArrayList.size() > 0) {
                mShowInterface.setAlertButton(agentArrayList.size(),mTitle,mMessage);
            } else {
                mShowInterface.setAlertButton(0,mTitle,mMessage);
            }
        }catch (Exception e){
            LogUtility.ed(e,"");
        }
    }

    public void queryShoppingCartList(String title,String message) {
        // The texts are kept in fields because the reply arrives later in showResult, which passes
        // them back unchanged.
        mTitle = title;
        mMessage = message;
        HashMap map = new HashMap();
        map.put("loginType", getLoginType());
        map.put("accessToken",getLoginToken());

        query("userShoppingCartList", map);
    }

}
