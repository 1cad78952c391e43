/*
 * View contract for the group sale item detail screen, driven by the presenter above. The add
 * calls build the page in the order the presenter issues them, the jumpTo calls open sub-screens,
 * and updateFavoriteView and showAccountLoginActivity report state and login needs.
 */
package com.zenrarix.userappv3.general.GroupSaleItemDetail;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Unit.LionGroupDailyTripUnit;
import com.zenrarix.userappv3.general.Unit.LionGroupEachTripUnit;
import com.zenrarix.userappv3.general.Unit.LionGroupSaleItemUnit;

import java.util.ArrayList;

public interface GroupSaleItemDetailShowInterface extends BaseViewInterface {

    void goBack();

    void setGroupSaleItemUnit(LionGroupSaleItemUnit lionGroupSaleItemUnit);

    /**
     * Receives dates already formatted as yyyy/MM/dd, with weekday names alongside.
     */
    void addSaleItemHeaderView(int tourNumber, int tourDays,
                               String departureDate, String departureDateWeekdayString,
                               String returnDate, String returnDateWeekdayString,
                               String status);

    void addSaleItemTopicView(String title, String topicType);

    void addSaleItemScheduleView(String title, String feature, String lastUpdated);

    void addSaleItemScheduleByDailyTripView(String title, ArrayList<LionGroupDailyTripUnit> dailyTripUnitList);

    void addSaleItemScheduleByEachTripView(String title, ArrayList<LionGroupEachTripUnit> eachTripUnitList);

    /**
     * Opens the other-info group; zero or more middle rows follow, and the group always ends with
     * exactly one down row.
     */
    void addSaleItemTopicUpView(String title);

    /**
     * type is one of the presenter's kTopic_Type constants, and isContentHtml is true only for the
     * remark row.
     */
    void addSaleItemTopicMiddleView(String title, String content, String type, boolean isContentHtml);

    void addSaleItemTopicDownView(String title, String content, String type, boolean isContentHtml);

    void jumpToFlightView(String type);

    void jumpToPriceDescriptionView(String type);

    void jumpToContentView(String title, String content, String type, boolean isHtmlContent);

    void jumpToDailyTripView(String title, ArrayList<LionGroupDailyTripUnit> dailyTripUnitList);

    void jumpToEachTripView(String title, ArrayList<LionGroupEachTripUnit> eachTripUnitList);

    void jumpToChangeDepartureDateView(String type);

    void jumpToHomeActivity();

    /**
     * loginReason is "purchase" or "favorite", the action to continue after login.
     */
    void showAccountLoginActivity(String loginReason);

    void jumpToGroupOrderPurchaseStepView();

    /**
     * Called once, after all sections for the item have been added.
     */
    void updateEenrollContainerView();

    void updateFavoriteView(boolean isFavorite);

    void shareLionGroupSaleItem(String saleItemName, String shareLink);
}
