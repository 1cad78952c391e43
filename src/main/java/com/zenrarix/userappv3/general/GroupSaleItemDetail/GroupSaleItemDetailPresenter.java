/*
 * Presenter for a group-tour sale item's detail screen. On attach it requests the item's detail,
 * then turns the reply into a sequence of view calls: header, topic rows, schedules, an "other
 * info" group, and the favorite state. showResult matches on the same action strings passed to
 * query. The parsed item is kept in mLionGroupSaleItemUnit, and the favorite flag in mIsFavorite,
 * so later clicks for purchase, favorite and share can reuse them. Purchase and favorite clicks
 * send the user to login when not signed in, and accountLoginRequestResult continues to purchase
 * once a token exists.
 */
package com.zenrarix.userappv3.general.GroupSaleItemDetail;

import android.content.Context;

import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.Unit.LionGroupDailyTripUnit;
import com.zenrarix.userappv3.general.Unit.LionGroupEachTripUnit;
import com.zenrarix.userappv3.general.Unit.LionGroupProductDateUnit;
import com.zenrarix.userappv3.general.Unit.LionGroupSaleItemUnit;
import com.zenrarix.userappv3.general.Utility.CalendarUnit;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.dorverel.eticket.query.module.ApiResponseObj;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GroupSaleItemDetailPresenter extends MainPresenter {

    /**
     * Set in attachView and used by every later view call, so attachView must run before any
     * handler here.
     */
    GroupSaleItemDetailShowInterface mShowInterface;

    String mSaleItemId;
    /**
     * Stays null until a queryLionGroupDetail reply has been handled.
     */
    LionGroupSaleItemUnit mLionGroupSaleItemUnit;
    /**
     * Local mirror of the server's favorite state: loaded from the detail reply and flipped on
     * each favorite-update reply.
     */
    boolean mIsFavorite;

    /**
     * Topic type keys handed to the view and used as keys of the other-info map; they must stay
     * compile-time constants for the switch in saleItemDataHandle.
     */
    public static final String kTopic_Type_Flight = "kTopic_Type_Flight";
    public static final String kTopic_Type_Departure_Date = "kTopic_Type_Departure_Date";
    public static final String kTopic_Type_Price_Description = "kTopic_Type_Price_Description";
    public static final String kTopic_Type_Remark = "kTopic_Type_Remark";
    public static final String kTopic_Type_Safety_Rule = "kTopic_Type_Safety_Rule";
    public static final String kTopic_Type_Reference_Info = "kTopic_Type_Reference_Info";
    public static final String kTopic_Type_Note = "kTopic_Type_Note";

    public GroupSaleItemDetailPresenter(Context context, String saleItemId){
        super(context);
        mSaleItemId = saleItemId;
    }

    @Override
    public void attachView(BaseViewInterface view){
        super.attachView(view);
        mShowInterface = (GroupSaleItemDetailShowInterface)view;
        // Only a non-empty id triggers the detail request; with an empty id the screen stays
        // unfilled.
        if (mSaleItemId.length() > 0)
            queryLionGroupDetail(mSaleItemId, "");
    }

    public void queryLionGroupDetail(final String saleItemId, String lionProductGroupId){
        HashMap items = new HashMap();

        // Token fields are sent only for a logged-in user, so anonymous users still get the
        // detail.
        if (getLoginToken() != null && getLoginToken().length() > 0) {
            items.put("loginType", getLoginType());
            items.put("accessToken", getLoginToken());
        }

        items.put("saleItemId", saleItemId);
        // The product group id is optional; callers pass "" to let the server choose.
        if (lionProductGroupId != null && lionProductGroupId.length() > 0)
            items.put("lionProductGroupId", lionProductGroupId);

        query("queryLionGroupDetail", items);
    }

    /**
     * Callers invoke this only when a login token exists, so the token fields are always sent.
     */
    private void queryAddFavorite(final String saleItemId, boolean isAdd){
        HashMap items = new HashMap();
        items.put("loginType", getLoginType());
        items.put("accessToken", getLoginToken());
        items.put("saleItemId", saleItemId);
        items.put("type", "SaleTour");
        // The caller passes !mIsFavorite, so an item not yet favorited sends ADD and a favorited
        // one sends DELETE.
        items.put("actionType", isAdd ? "ADD" : "DELETE");

        query("userFavoriteUpdate",  items);
    }

    @Override
    public void showResult(final String action, final ApiResponseObj data){
        super.showResult(action, data);

        try{
            // The result is parsed before the action is checked, so a malformed result fails both
            // branches.
            Map<String, Object> resultHashMap = JsonToMapUtility.toMap(data.getResult());

            if (action.equals("queryLionGroupDetail")){
                //更新Header UserLogin
                Map<String, Object> headerHashMap = JsonToMapUtility.toMap(data.getHeader());
                // The login flag from the reply header is copied into the application-wide
                // gUserLogin, which purchaseOnClick reads.
                if (headerHashMap.get("userLogin") != null){
                    ((AppApplication)mContext).gUserLogin = (boolean)headerHashMap.get("userLogin");
                }

                saleItemDataHandle(resultHashMap);

            }else if(action.equals("userFavoriteUpdate")){

                // The flag is toggled locally rather than read from the reply, on the assumption
                // that the update just sent asked for the opposite state.
                mIsFavorite  = mIsFavorite ? false : true;
                mShowInterface.updateFavoriteView(mIsFavorite);
            }

        }catch(Exception e){
            // Any parse or view exception is logged and dropped, leaving the screen as it was.
            LogUtility.ed(e,  "");
        }
    }

    /**
     * Called after a login attempt; without a token it does nothing, so a cancelled login stays on
     * this screen.
     */
    public void accountLoginRequestResult(){
        if (getLoginToken() != null && getLoginToken().length() > 0){
            ParametersContainer.setLionGroupSaleItemUnit(mLionGroupSaleItemUnit);
            mShowInterface.jumpToGroupOrderPurchaseStepView();
        }
    }

    void saleItemDataHandle(Map<String, Object> resultHashMap){

        LionGroupSaleItemUnit lionGroupSaleItemUnit = new LionGroupSaleItemUnit(resultHashMap);
        mLionGroupSaleItemUnit = lionGroupSaleItemUnit;
        //set
        mShowInterface.setGroupSaleItemUnit(lionGroupSaleItemUnit);

        //Header
        String resultLionProductGroupId = lionGroupSaleItemUnit.lionGroupProductUnit.lionProductGroupId;
        // Falls back to 1 when no date entry matches; if several match, the last one in the list
        // wins.
        int tourNumber = 1;
        for(LionGroupProductDateUnit item : lionGroupSaleItemUnit.lionGroupProductDateUnitList){
            if (resultLionProductGroupId.equals(item.lionProductGroupId)){
                tourNumber = item.tourNumber;
            }
        }
        int tourDays = lionGroupSaleItemUnit.lionGroupProductUnit.tourDays;

        // Dates arrive as yyyyMMddHHmmss strings and are shown as yyyy/MM/dd plus a weekday name.
        Date tmpDepartureDate = CalendarUnit.getSpecificDateFromString(lionGroupSaleItemUnit.lionGroupProductUnit.departureDate, "yyyyMMddHHmmss");
        String departureDate = CalendarUnit.getDateStringByFormat(tmpDepartureDate, "yyyy/MM/dd");
        String departureDateWeekDayString = CalendarUnit.getDayOfWeekString(CalendarUnit.getWeekdayIndex(tmpDepartureDate));

        Date tmpReturnDate  = CalendarUnit.getSpecificDateFromString(lionGroupSaleItemUnit.lionGroupProductUnit.returnDate, "yyyyMMddHHmmss");
        String returnDate = CalendarUnit.getDateStringByFormat(tmpReturnDate, "yyyy/MM/dd");
        String returnDateWeekDayString = CalendarUnit.getDayOfWeekString(CalendarUnit.getWeekdayIndex(tmpReturnDate));

        String statusName = lionGroupSaleItemUnit.lionGroupProductUnit.statusName;
        mShowInterface.addSaleItemHeaderView(tourNumber, tourDays, departureDate, departureDateWeekDayString, returnDate, returnDateWeekDayString, statusName);

        //Body
        if (lionGroupSaleItemUnit.lionGroupProductUnit.lionGroupFlightUnitList != null && lionGroupSaleItemUnit.lionGroupProductUnit.lionGroupFlightUnitList.size() != 0)
            mShowInterface.addSaleItemTopicView("參考航班", kTopic_Type_Flight);

        // The change-departure-date and price rows are always added, while the flight row appears
        // only when a flight list is present.
        mShowInterface.addSaleItemTopicView("更改出發日", kTopic_Type_Departure_Date);
        mShowInterface.addSaleItemTopicView("價格說明", kTopic_Type_Price_Description);

        Date tmpLastUpdatedDate = CalendarUnit.getSpecificDateFromString(lionGroupSaleItemUnit.lionGroupProductUnit.lastUpdated, "yyyyMMddHHmmss");
        String lastUpdated = CalendarUnit.getDateStringByFormat(tmpLastUpdatedDate, "yyyy/MM/dd HH:mm");

        mShowInterface.addSaleItemScheduleView("行程特色", lionGroupSaleItemUnit.lionGroupProductUnit.feature, lastUpdated);
        if (lionGroupSaleItemUnit.lionGroupProductUnit.content.dailyTripList != null && lionGroupSaleItemUnit.lionGroupProductUnit.content.dailyTripList.size() != 0)
            mShowInterface.addSaleItemScheduleByDailyTripView("行程內容", lionGroupSaleItemUnit.lionGroupProductUnit.content.dailyTripList);

        if (lionGroupSaleItemUnit.lionGroupProductUnit.content.eachTripList != null && lionGroupSaleItemUnit.lionGroupProductUnit.content.eachTripList.size() != 0)
            mShowInterface.addSaleItemScheduleByEachTripView("自由行內容", lionGroupSaleItemUnit.lionGroupProductUnit.content.eachTripList);

        // Only non-empty text fields get entries, so the other-info group is skipped entirely when
        // all four are empty.
        HashMap<String, String> otherInfoHashMap = new HashMap<>();
        if (lionGroupSaleItemUnit.lionGroupProductUnit.remark != null && lionGroupSaleItemUnit.lionGroupProductUnit.remark.length() > 0){
            otherInfoHashMap.put(kTopic_Type_Remark, lionGroupSaleItemUnit.lionGroupProductUnit.remark);
        }
        if (lionGroupSaleItemUnit.lionGroupProductUnit.safetyRule != null && lionGroupSaleItemUnit.lionGroupProductUnit.safetyRule.length() > 0){
            otherInfoHashMap.put(kTopic_Type_Safety_Rule, lionGroupSaleItemUnit.lionGroupProductUnit.safetyRule);
        }
        if (lionGroupSaleItemUnit.lionGroupProductUnit.referenceInfo != null && lionGroupSaleItemUnit.lionGroupProductUnit.referenceInfo.length() > 0){
            otherInfoHashMap.put(kTopic_Type_Reference_Info, lionGroupSaleItemUnit.lionGroupProductUnit.referenceInfo);
        }
        if (lionGroupSaleItemUnit.lionGroupProductUnit.note != null && lionGroupSaleItemUnit.lionGroupProductUnit.note.length() > 0){
            otherInfoHashMap.put(kTopic_Type_Note, lionGroupSaleItemUnit.lionGroupProductUnit.note);
        }

        if (otherInfoHashMap.size() > 0){
            mShowInterface.addSaleItemTopicUpView("其他資訊");

            int index = 0;
            boolean isLastOne = false;
            // HashMap key order is not fixed, so the order of these rows may differ from the
            // insertion order above.
            for (String item : otherInfoHashMap.keySet()){
                // The last row drawn uses the down view and the rest use the middle view: with
                // three entries, indexes 0 and 1 are middle and 2 is down; a single entry goes
                // straight to down.
                if (index == otherInfoHashMap.size() - 1)
                    isLastOne = true;
                String type = item;
                String title = "";
                String content = "";
                boolean isContentHtml = false;
                switch (item){
                    case kTopic_Type_Remark:{
                        title = "行程備註";
                        content = otherInfoHashMap.get(kTopic_Type_Remark);
                        // Only the remark content is marked as HTML; the other three are passed as
                        // plain text.
                        isContentHtml = true;
                        break;
                    }
                    case kTopic_Type_Safety_Rule:{
                        title = "安全守則";
                        content = otherInfoHashMap.get(kTopic_Type_Safety_Rule);
                        break;
                    }
                    case kTopic_Type_Reference_Info:{
                        title = "旅遊資訊";
                        content = otherInfoHashMap.get(kTopic_Type_Reference_Info);
                        break;
                    }
                    case kTopic_Type_Note:{
                        title = "活動附註";
                        content = otherInfoHashMap.get(kTopic_Type_Note);
                        break;
                    }
                }
                if (!isLastOne)
                    mShowInterface.addSaleItemTopicMiddleView(title, content, type, isContentHtml);
                else
                    mShowInterface.addSaleItemTopicDownView(title, content, type, isContentHtml);

                index += 1;
            }
        }

        // Runs after every section is added so the enroll area reflects the loaded item.
        mShowInterface.updateEenrollContainerView();

        mIsFavorite = lionGroupSaleItemUnit.isFavorite;
        mShowInterface.updateFavoriteView(mIsFavorite);
    }

    public void viewMoreOnClick(String title, String content, String type, boolean isHtmlContent){
        mShowInterface.jumpToContentView(title, content, type, isHtmlContent);
    }

    public void viewMoreOnByDailyTripClick(String title, ArrayList<LionGroupDailyTripUnit> dailyTripUnitList){
        mShowInterface.jumpToDailyTripView(title, dailyTripUnitList);
    }

    public void viewMoreOnByEachTripClick(String title, ArrayList<LionGroupEachTripUnit> eachTripUnitList){
        mShowInterface.jumpToEachTripView(title, eachTripUnitList);
    }

    public void changeDepartureDateOnClick(String title){
        mShowInterface.jumpToChangeDepartureDateView(title);
    }

    public void priceDescriptionOnClick(String title){
        mShowInterface.jumpToPriceDescriptionView(title);
    }

    public void flightOnClick(String title){
        mShowInterface.jumpToFlightView(title);
    }

    public void purchaseOnClick(){
        // Login is judged by the header flag from the last detail reply, not by the token check
        // used for favorites.
        if (((AppApplication)mContext).gUserLogin){  //put Unit

            // The loaded unit is stored only when the container holds none, and is then read by
            // the purchase flow.
            if (ParametersContainer.getLionGroupSaleItemUnit() == null)
                ParametersContainer.setLionGroupSaleItemUnit(mLionGroupSaleItemUnit);

            mShowInterface.jumpToGroupOrderPurchaseStepView();
        }else{      //account login
            // The reason string tells the login screen which action to resume.
            mShowInterface.showAccountLoginActivity("purchase");
        }
    }

    public void homeOnClick(){
        mShowInterface.jumpToHomeActivity();
    }

    public void favoriteOnClick(){
        if (getLoginToken() != null && getLoginToken().length() != 0){
            // The detail must have loaded first, since mIsFavorite decides ADD versus DELETE.
            queryAddFavorite(mSaleItemId, !mIsFavorite);
        }else{      //account login
            mShowInterface.showAccountLoginActivity("favorite");
        }
    }

    public void shareIconOnClick(){
        // Reads the loaded unit, so it depends on a detail reply having arrived.
        mShowInterface.shareLionGroupSaleItem(mLionGroupSaleItemUnit.saleItemName, mLionGroupSaleItemUnit.shareLink);
    }
}
