/*
 * Loads, adds and deletes the logged-in user's smart cards through three API calls and hands the
 * parsed list to the view. viewAppearEvent starts a "userSmartCardList" request, or shows an empty
 * list when the user is logged out. Each create or delete response triggers that same request, so
 * the view ends on the server's list. showResult routes each reply by api name, and attachView
 * must run first because it sets the view every method uses.
 */
package com.zenrarix.userappv3.general.HomeTabPages.SmartCard;

import android.content.Context;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.Unit.SmartCardUnit;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.module.ApiResponseObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PassContentPresenter extends MainPresenter {

    PassContentShowInterface _showInterface;
    /**
     * Reused across loads: it is cleared and refilled on each list response and passed to the view
     * as the same object.
     */
    ArrayList<SmartCardUnit> smartCardUnitArrayList = new ArrayList<>();

    public PassContentPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseViewInterface view) {
        super.attachView(view);
        _showInterface = (PassContentShowInterface) view;
    }

    public void viewAppearEvent() {
        boolean isLogin = checkIsLogin();

        if(isLogin) {
            queryUserSmartCardList();
        }else {
            // Logged out: an empty list goes straight to the view without any request.
            _showInterface.updateSmartCardList(new ArrayList<SmartCardUnit>());
        }
    }

    public void addNewSmartCardOnClick(String cardNumber) {
        queryUserSmartCardCreate(cardNumber);
    }

    public void deleteSmartCardOnClick(String cardId) {
        // A delete first asks the view for confirmation; the confirm button then calls
        // queryUserSmartCardDelete.
        _showInterface.showDeleteAlert(cardId);
    }

    public void smartCardOnClick(SmartCardUnit smartCardUnit) {
        _showInterface.jumpToSmartCardDetailPage(smartCardUnit);
    }

    public void emptyButtonOnClick() {

        if(checkIsLogin()) {
            _showInterface.showInputCardNumberDialog();
        }else {
            _showInterface.showLoginActivity();
        }
    }

    public void queryUserSmartCardList() {

        // The view adjusts its empty layout before the request goes out.
        _showInterface.showNotHasSmartCardMessage();

        Map<String, String> params = new HashMap<>();

        params.put("loginType", getLoginType());
        params.put("accessToken", getLoginToken());

        query("userSmartCardList", params);
    }

    public void queryUserSmartCardCreate(String number) {
        Map<String, String> params = new HashMap<>();

        params.put("loginType", getLoginType());
        params.put("accessToken", getLoginToken());
        params.put("outerNumber", number);
        // The card type is fixed to IPASS, whatever number is entered.
        params.put("cardType", "IPASS");

        query("userSmartCardCreate", params);
    }

    public void queryUserSmartCardDelete(String cardId) {
        Map<String, String> params = new HashMap<>();

        params.put("loginType", getLoginType());
        params.put("accessToken", getLoginToken());
        params.put("cardId", cardId);

        query("userSmartCardDelete", params);
    }

    @Override
    public void showResult(String api, ApiResponseObj responseObj) {
        super.showResult(api, responseObj);

        try {

            //智慧卡列表
            if(api.equals("userSmartCardList")) {
                Map<String, Object> resultHashMap = JsonToMapUtility.toMap(responseObj.getResult());
                smartCardListResultHandle(resultHashMap);
            }else if(api.equals("userSmartCardCreate"))
            {
                Map<String, Object> resultHashMap = JsonToMapUtility.toMap(responseObj.getResult());
                smartCardCreateResultHandle(resultHashMap);
            }else if(api.equals("userSmartCardDelete"))
            {
                // The delete reply body is not read; a reload shows the result.
                queryUserSmartCardList();
            }

        } catch (Exception e) {
            // Any failure while handling a reply is only logged, and the view keeps what it
            // showed.
            LogUtility.ed(e, "");
        }

    }

    private void smartCardCreateResultHandle(Map<String, Object> resultHashMap) {

        // The unit is built only to log its name; the new card appears through the reload.
        SmartCardUnit smartCardUnit = new SmartCardUnit(resultHashMap);

        LogUtility.vd("Create new SmartCard OK : " + smartCardUnit.cardName);

        queryUserSmartCardList();
    }

    private void smartCardListResultHandle(Map<String, Object> resultHashMap) {
        //整理智慧卡列表資訊

        ArrayList<Map<String, Object>> cardList = (ArrayList<Map<String, Object>>) resultHashMap.get("cardList");

        // Cleared before iterating. If cardList is absent, size() throws after this clear, so the
        // cache ends empty while the view is not updated.
        smartCardUnitArrayList.clear();
        for (int i=0; i<cardList.size(); i++) {

            SmartCardUnit smartCardUnit = new SmartCardUnit(cardList.get(i));

            smartCardUnitArrayList.add(smartCardUnit);

        }

        _showInterface.updateSmartCardList(smartCardUnitArrayList);
    }
}
