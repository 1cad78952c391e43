/*
 * Drives the card-link screen. Each user action becomes a server request sent through query with
 * the login type and access token, and each reply comes back through showResult keyed by the
 * action name. The list reply rebuilds mCardUnitArrayList and hands it to the view, while delete
 * and set-default replies re-query the list rather than editing it locally, and the create reply
 * yields the add-page URL. A delete takes two calls: deleteOnClick remembers the card and
 * deleteSureOnClick sends the request.
 */
package com.zenrarix.userappv3.general.CardLinkPage;

import android.content.Context;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.CardUnit;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.zenrarix.userappv3.general.Utility.SystemInformationUtility;
import com.dorverel.eticket.query.module.ApiResponseObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CardLinkListPresenter extends MainPresenter {

    CardLinkListShowInterface mShowInterface;

    /**
     * Shared with the view's adapter, so positions from row taps index this list.
     */
    ArrayList<CardUnit> mCardUnitArrayList;
    /**
     * The card chosen by the last delete or set-default tap; deleteSureOnClick relies on it.
     */
    CardUnit mTargetCardUnit;

    public CardLinkListPresenter(Context context) {
        super(context);
        mCardUnitArrayList = new ArrayList<>();
    }

    /**
     * The view must implement CardLinkListShowInterface or the cast throws. Attaching also fetches
     * the list.
     */
    @Override
    public void attachView(BaseViewInterface view) {
        super.attachView(view);
        mShowInterface = (CardLinkListShowInterface) view;

        queryCardList();
    }

    public void viewAppearEvent() {
        queryCardList();
    }

    public void itemOnClick(int position) {
        mShowInterface.goBackWithSelectedCardUnit(mCardUnitArrayList.get(position));
    }

    public void deleteOnClick(int position) {
        mTargetCardUnit = mCardUnitArrayList.get(position);
        mShowInterface.showMakeSureDialog("", LanguageService.shareInstance().getDeleteConfirm());
    }

    public void deleteSureOnClick() {
        queryDeleteCard(mTargetCardUnit);
    }

    public void setDefaultOnClick(int position) {
        mTargetCardUnit = mCardUnitArrayList.get(position);

        // Tapping the card that is already the default sends nothing.
        if(!mTargetCardUnit.defaultCard) {
            querySetDefaultCard(mTargetCardUnit);
        }
    }

    public void emptyButtonOnClick() {
        addNewCardOnClick();
    }

    /**
     * Runs after the user confirms the add dialog; the reply carries the link to open.
     */
    public void addNewSureOnClick() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("loginType", getLoginType());
        data.put("accessToken", getLoginToken());
        query("userCardLinkCreate", data);
    }

    public void addNewCardOnClick() {
        // The app name fills the "{0}" placeholder, so "Link to {0}" with the name "Shop" becomes
        // "Link to Shop".
        String appName = SystemInformationUtility.getAppName(mResource);
        String message = LanguageService.shareInstance().getCreateCardlinkConfirm().replace("{0}", appName);
        mShowInterface.showAlertDialog(0, "", 0, message, false, LanguageService.shareInstance().getConfirm(), "");
    }

    void queryCardList() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("loginType", getLoginType());
        data.put("accessToken", getLoginToken());
        query("userCardLinkList", data);
    }

    void queryDeleteCard(CardUnit cardUnit) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("loginType", getLoginType());
        data.put("accessToken", getLoginToken());
        data.put("cardId", cardUnit.cardId);
        query("userCardLinkDelete", data);
    }

    void querySetDefaultCard(CardUnit cardUnit) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("loginType", getLoginType());
        data.put("accessToken", getLoginToken());
        data.put("cardId", cardUnit.cardId);
        query("userCardLinkSetDefault", data);
    }

    @Override
    public void showResult(String action, ApiResponseObj data) {
        super.showResult(action, data);

        if(action.equals("userCardLinkList")) {
            try {
                // The list is cleared before parsing. If parsing throws, the error is only logged
                // and the view keeps its adapter over this now emptied list.
                mCardUnitArrayList.clear();

                Map<String, Object> resultMap = JsonToMapUtility.toMap(data.getResult());
                // A missing cardList still reaches the view as an empty list, which shows the
                // empty state.
                if(resultMap.get("cardList") != null) {
                    ArrayList<Map<String, Object>> cardListMap = (ArrayList<Map<String, Object>>)resultMap.get("cardList");

                    for(int i = 0; i < cardListMap.size(); i++) {
                        CardUnit unit = new CardUnit(cardListMap.get(i));
                        mCardUnitArrayList.add(unit);
                    }
                }

                mShowInterface.setCardLinkList(mCardUnitArrayList);

            } catch(Exception e) {
                LogUtility.ed(e, "");
            }

        } else if(action.equals("userCardLinkDelete")) {
            // Refetches so the view reflects the server's list after the removal.
            queryCardList();
        } else if(action.equals("userCardLinkCreate")) {
            try {
                Map<String, Object> resultMap = JsonToMapUtility.toMap(data.getResult());
                String linkString = (String)resultMap.get("link");

                // The server returns a relative path; it is prefixed with the card-link host setting
                // to form the page URL.
                linkString = mResource.getString(R.string.card_link_domain) + linkString;

                mShowInterface.jumpToAddNewCardLinkPage(linkString);
            } catch(Exception e) {
                LogUtility.ed(e, "");
            }

        }

        // Re-queries so the default check mark moves to the new card.
        if(action.equals("userCardLinkSetDefault")) {
            queryCardList();
        }
    }

}
