/*
 * Holds the cart payment for the detail page and decides where it comes from. When the view
 * attaches, a payment that was passed in is shown at once. Otherwise the user's cart list is
 * queried with the login type and token. showResult then scans every agent's payment for the
 * stored id and shows the first match, or a toast when nothing matches. checkoutOnClick hands
 * whichever payment is held to the view.
 */
package com.zenrarix.userappv3.general.ShoppingCar;

import android.content.Context;
import android.widget.Toast;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.Unit.ShoppingCarPaymentUnit;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.module.ApiResponseObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Presenter of one cart payment. A cart row hands over the whole payment; after add-to-cart only
 * its id is known, and the payment is looked up in the cart list.
 */
public class ShoppingCartDetailPresenter extends MainPresenter {

    ShoppingCartDetailShowInterface mShowInterface;
    /**
     * Null until attachView shows a passed-in payment or showResult finds the matching one;
     * checkoutOnClick forwards whatever is held here.
     */
    ShoppingCarPaymentUnit mShoppingCarPaymentUnit;
    /**
     * Used only when no payment was passed in; showResult compares it with each payment's
     * "paymentId" value.
     */
    String mPaymentId;

    public ShoppingCartDetailPresenter(Context context, ShoppingCarPaymentUnit shoppingCarPaymentUnit, String paymentId) {
        super(context);
        mShoppingCarPaymentUnit = shoppingCarPaymentUnit;
        mPaymentId = paymentId;
    }

    @Override
    public void attachView(BaseViewInterface view) {
        super.attachView(view);
        mShowInterface = (ShoppingCartDetailShowInterface) view;
        if (mShoppingCarPaymentUnit != null) {
            mShowInterface.updateShoppingCarPayment(mShoppingCarPaymentUnit);
        } else {
            queryShoppingCartList();
        }
    }

    private void queryShoppingCartList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginType", getLoginType());
        params.put("accessToken", getLoginToken());
        query("userShoppingCartList", params);
    }

    @Override
    public void showResult(String api, ApiResponseObj responseObj) {
        super.showResult(api, responseObj);
        try {
            // A parse or cast failure, or a missing "agentList", ends in the catch and is only
            // logged, and the view is left as it was.
            Map<String, Object> resultHashMap = JsonToMapUtility.toMap(responseObj.getResult());
            ArrayList<Map<String, Object>> agentList = (ArrayList<Map<String, Object>>) resultHashMap.get("agentList");
            for (int i = 0; i < agentList.size(); i++) {
                Map<String, Object> paymentMap = (Map<String, Object>) agentList.get(i).get("payment");
                // The first agent whose payment carries this id wins, and later agents are not
                // looked at.
                if (mPaymentId.equals(paymentMap.get("paymentId"))) {
                    mShoppingCarPaymentUnit = new ShoppingCarPaymentUnit(paymentMap);
                    mShowInterface.updateShoppingCarPayment(mShoppingCarPaymentUnit);
                    return;
                }
            }
            // The payment has left the cart meanwhile (paid or deleted elsewhere).
            mShowInterface.showToast(LanguageService.shareInstance().getPaymentShoppingCartEmpty(), Toast.LENGTH_SHORT);
        } catch (Exception e) {
            LogUtility.ed(e, "");
        }
    }

    public void checkoutOnClick() {
        mShowInterface.jumpToFillPurchaseContentStep(mShoppingCarPaymentUnit);
    }
}
