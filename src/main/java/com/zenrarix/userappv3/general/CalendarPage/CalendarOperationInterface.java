/*
 * Callbacks a calendar presenter offers for month navigation, day picking, confirming, closing and
 * going back.
 */
package com.zenrarix.userappv3.general.CalendarPage;

public interface CalendarOperationInterface {
    void previousMonthOnClick();
    void nextMonthOnClick();
    void dayOnClick(String targetDateString);
    void selectDaySureOnClick();
    void closeCalendarOnClick();
    void completeBookingSettingOnClick();
    void backButtonOnClick();


}
