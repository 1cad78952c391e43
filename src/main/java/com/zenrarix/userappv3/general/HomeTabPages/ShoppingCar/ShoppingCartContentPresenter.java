/*
 * Drives the shopping-cart page: when it appears, it shows an empty list for a logged-out user or
 * requests "userShoppingCartList", and showResult turns the reply's agentList into payment units
 * for the view. The parsed units are also kept in mShoppingCarPaymentUnitArrayList, so the
 * position-based handlers for detail and delete index the list last loaded. A delete goes through
 * view confirmation, then a "userShoppingCartDelete" request, then either a reload or a local
 * clear. attachView must run before any other method, since it sets the view callbacks every
 * method uses.
 */
package com.zenrarix.userappv3.general.HomeTabPages.ShoppingCar;

import android.content.Context;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.Unit.ShoppingCarPaymentUnit;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.module.ApiResponseObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCartContentPresenter extends MainPresenter {

    ShoppingCartContentShowInterface _showInterface;
    /**
     * Mirrors the order of the rows last given to the view, so a row position from the view picks
     * the same unit here; it is cleared and refilled on each list response.
     */
    ArrayList<ShoppingCarPaymentUnit> mShoppingCarPaymentUnitArrayList = new ArrayList<>();

    public ShoppingCartContentPresenter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void attachView(BaseViewInterface view) {
        super.attachView(view);
        _showInterface = (ShoppingCartContentShowInterface) view;
    }

    public void viewAppearEvent(){
        boolean isLogin = checkIsLogin();
        if(isLogin) {
            queryShoppingCartList();
        }else {
            // A fresh empty list is shown without any request, and the cached units are left as
            // they were.
            _showInterface.setShoppingCarList(new ArrayList<ShoppingCarPaymentUnit>());
        }
    }

    private void queryShoppingCartList() {
        // Clears the empty view before the request; the reply later arrives in showResult under
        // the same api name.
        _showInterface.setEmptyView(null);
        Map<String, String> params = new HashMap<>();

        params.put("loginType", getLoginType());
        params.put("accessToken", getLoginToken());

        query("userShoppingCartList", params);
    }

    public void queryShoppingCartDelete(int position){
        Map<String, String> params = new HashMap<>();

        params.put("loginType", getLoginType());
        params.put("accessToken", getLoginToken());
        // The position must lie within the cached list, or get throws before any request is sent.
        params.put("paymentId", mShoppingCarPaymentUnitArrayList.get(position).paymentId);

        query("userShoppingCartDelete", params);
    }

    @Override
    public void showResult(String api, ApiResponseObj responseObj) {
        super.showResult(api, responseObj);

        try {

            //購物車清單
            if(api.equals("userShoppingCartList")) {
                Map<String, Object> resultHashMap = JsonToMapUtility.toMap(responseObj.getResult());
                shoppingCartListResultHandle(resultHashMap);
            }else if(api.equals("userShoppingCartDelete")){
                // With more than one unit cached, others remain after the delete, so the list is
                // reloaded. With one or none, the cart is now empty, so it is cleared locally
                // without another request. Example: 3 units leads to a reload; 1 unit leads to a
                // clear and an empty list.
                if(mShoppingCarPaymentUnitArrayList.size() > 1 ){
                    queryShoppingCartList();
                }else {
                    mShoppingCarPaymentUnitArrayList.clear();
                    _showInterface.setShoppingCarList(mShoppingCarPaymentUnitArrayList);
                }
            }

        } catch (Exception e) {
            // Any failure while handling a reply, such as a wrong cast, is only logged, and the
            // view keeps what it showed.
            LogUtility.ed(e, "");
        }

    }

    private void shoppingCartListResultHandle(Map<String, Object> resultHashMap) {

        ArrayList<Map<String, Object>> agentList = (ArrayList<Map<String, Object>>) resultHashMap.get("agentList");
        // A missing or empty agentList shows an empty cart.
        if(agentList == null || agentList.size() == 0) {
            mShoppingCarPaymentUnitArrayList.clear();
            _showInterface.setShoppingCarList(mShoppingCarPaymentUnitArrayList);
            return;
        }

        mShoppingCarPaymentUnitArrayList.clear();

        ArrayList<ShoppingCarPaymentUnit> data = new ArrayList<>();
        for (int i=0; i<agentList.size(); i++) {

            Map<String, Object> agentMap = agentList.get(i);
            // Only the "payment" map of each agent entry becomes a unit.
            Map<String, Object> paymentMap = (Map<String, Object>)agentMap.get("payment");

            ShoppingCarPaymentUnit shoppingCarPaymentUnit = new ShoppingCarPaymentUnit(paymentMap);

            data.add(shoppingCarPaymentUnit);
        }
        mShoppingCarPaymentUnitArrayList.addAll(data);
        // The view gets the new list object, while the cache holds the same units in its own list.
        _showInterface.setShoppingCarList(data);

    }

    public void emptyButtonOnClick(){
        // When logged in, the empty-state button goes to the "AppIndex" page; otherwise it opens
        // login.
        if(checkIsLogin()) {
            _showInterface.jumpToFragment("AppIndex");
        }else {
            _showInterface.showLoginActivity();
        }

    }

    public void viewDetailOnClick(int position) {
        _showInterface.jumpToShoppingCarDetail(mShoppingCarPaymentUnitArrayList.get(position));
    }

    public void deleteOnClick(int position) {
        _showInterface.showDeleteAlert(position);
    }

    /**
     * Receives the row position that showDeleteAlert was given and sends the delete for that row.
     */
    public void deleteSureOnClick(int data) {
        queryShoppingCartDelete(data);
    }
}
