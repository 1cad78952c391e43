/*
 * View contract for the calendar screen. The presenter pushes the month grid, each day's state,
 * the selection, the product header and the time-slot alert through it, and closes the screen with
 * exitActivity.
 */
package com.zenrarix.userappv3.general.CalendarPage;

import com.zenrarix.userappv3.general.Base.BaseViewInterface;
import com.zenrarix.userappv3.general.Unit.BookingSettingDateUnit;
import com.zenrarix.userappv3.general.Unit.ProductUnit;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public interface CalendarShowInterface extends BaseViewInterface {

    void updateMonthYearDays(Date currentAccessYearMonthDate);

    void updateDayStateAtDate(String date, int remainders, int disableFlag);

    /**
     * isGroup receives the summary's miniGroup flag, which is the same for every day of one reply.
     */
    void updateDayStateAtDate(String date, String status, int remainders, String hexColorString, String statusKey, boolean isGroup, boolean miniGroupConfirm, boolean canBooking);

    /**
     * isRed is true when no day in the month has a nonzero remaining quantity.
     */
    void updateNoBookingMessageView(boolean isRed, String nearestBookingDate, String latestBookingDate, String visibleStartDate, String visibleEndDate, Date accessDate);

    void updateDaySelectedStateAtDate(String date, boolean selectedFlag);

    void updateSelectDayState(boolean selectedFlag, String date);

    void addStatusView(ArrayList<HashMap<String, Object>> statusArrayList);

    /**
     * productId is "" on close or back, and the chosen product's id after a slot is picked.
     */
    void exitActivity(String productId);

    void showBookingTimeAlert(BookingSettingDateUnit tBookingSettingDateUnit);

    void updateProductContent(ProductUnit tProductUnit);
}
