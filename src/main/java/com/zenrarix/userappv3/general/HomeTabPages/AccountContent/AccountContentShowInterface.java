/*
 * Contract that the account tab view implements for AccountContentPresenter. Add methods append
 * rows in call order, update methods refresh the row found by its action name, and the rest open
 * pages, dialogs or a phone call.
 */
package com.zenrarix.userappv3.general.HomeTabPages.AccountContent;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;

public interface AccountContentShowInterface extends BaseViewInterface {
    void updateAccountContentHeaderView(String memberAvatar, String avatarCdnSrc, String displayName, boolean isLogin);
    /**
     * The presenter passes a count of 0 to clear a badge and the parsed count from the response
     * header otherwise.
     */
    void updateAccountContentGeneralItemView(int count, String actionName);
    void updateAccountContentBookingItemView(int count, String infoText, String actionName);

    /**
     * The presenter expects the chosen index back, with the same actionName, through
     * dialogOptionsDidSelected.
     */
    void showOptionDialog(final String actionName, String title, final String[] itemArray);
    void changeMenuItemTitles();

    void jumpToWebContentPage(String title, String url);

    void callSupportPhone(String phone);

    /**
     * The presenter calls this before re-adding the header and rows whenever the language changes.
     */
    void removeAllView();
    void addAccountContentHeaderView();
    void addAccountContentGeneralItemView(int accountContentItemIconImageResId, String accountContentItemTitle, String accountContentItemActionName);
    void addAccountContentBookingItemView(int accountContentItemIconImageResId, String accountContentItemTitle, String accountContentItemActionName);
    void addGlobalGapView();

    void showAccountReviewActivity();

    void jumpToPaymentOrderPage();
    void jumpToBookingOrderListPage();
    void jumpToDiscountListPage();
    void jumpToCouponListPage();
    void jumpToSmartCardListPage();
    void jumpToFavoriteListPage();
    void jumpToCardLinkListPage();
    void jumpToFrequencyUsedListPages();
}
