/*
 * Reaches the booking calendar through an item's detail, its purchase button and the fill-order
 * step. The test then moves one month ahead, taps the first enabled day and works with the
 * sessions dialog that opens. One test picks a session and checks that the calendar finishes with
 * that session's product id. The other raises the static PurchaseManager.purchaseCount above a
 * session's seats and checks that the pick is refused. openCalendar's fixed sequence is required,
 * because each screen is opened from the intent the previous one started.
 */
package com.zenrarix.userappv3.general.CalendarPage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrarix.userappv3.general.PurchaseStepPages.a_FillOrder.FillOrderContentStepActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.SaleItemDetailPage.SaleItemDetailActivity;
import com.zenrarix.userappv3.general.SaleItemListPage.CatalogTestBase;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.PurchaseManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The booking calendar opened from the fill-order step of an item that needs a booking. */
public class BookingCalendarTest extends CatalogTestBase {

    /** The member buys the item with the show booking and opens its calendar from the fill-order step. */
    private static BookingCalendarActivity openCalendar() throws Exception {
        // This member and item S1002 are used together here, with the item opened by its id extra.
        loginAs("ben@example.com", "pass5678");
        startHome();
        SaleItemDetailActivity detail = open(SaleItemDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SaleItemDetailActivity.class).putExtra("saleItemId", "S1002"));
        // The purchase container becomes visible once the item has loaded, so the button is
        // pressed only after that.
        waitFor(() -> detail.findViewById(R.id.purchase_container).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.purchase_button).performClick();
        FillOrderContentStepActivity order = openNext(detail, FillOrderContentStepActivity.class);
        order.findViewById(R.id.show_calendar_action_button).performClick();
        BookingCalendarActivity calendar = openNext(order, BookingCalendarActivity.class);
        // The next-month button appearing marks the calendar as ready to page.
        waitFor(() -> calendar.findViewById(R.id.calendar_next_month_button).getVisibility() == View.VISIBLE);
        return calendar;
    }

    /** The first day of the shown month that can be booked, or null. */
    private static View bookableDay(BookingCalendarActivity calendar) {
        ViewGroup weeks = calendar.findViewById(R.id.daily_container_layout);
        // Each child of the daily container is a week row, and each week's children hold one day
        // button each. The scan goes week by week, day by day.
        for (int w = 0; w < weeks.getChildCount(); w++) {
            ViewGroup week = (ViewGroup) weeks.getChildAt(w);
            for (int d = 0; d < week.getChildCount(); d++) {
                View day = week.getChildAt(d).findViewById(R.id.daily_button);
                if (day.isEnabled()) {
                    return day;
                }
            }
        }
        // Null while no day is enabled, for example before the month's data arrives.
        // sessionsOfNextMonth polls until this becomes non-null.
        return null;
    }

    /** Next month (always inside the bookable window), one of its days, and that day's sessions. */
    private static ListView sessionsOfNextMonth(BookingCalendarActivity calendar) {
        TextView month = calendar.findViewById(R.id.calendar_year_month_textview);
        String shown = month.getText().toString();
        calendar.findViewById(R.id.calendar_next_month_button).performClick();
        // The month label has to change synchronously with the click, so a failed page turn stops
        // the test here.
        assertNotEquals(shown, month.getText().toString());
        waitFor(() -> bookableDay(calendar) != null);
        bookableDay(calendar).performClick();
        // The sessions dialog opens after the day tap is answered, so both a dialog and its time
        // list are polled.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.booking_time_list_view) != null);
        ListView sessions = ShadowDialog.getLatestDialog().findViewById(R.id.booking_time_list_view);
        // Two sessions are expected for the chosen day: index 0 is picked in one test, and index 1
        // is refused in the other.
        assertEquals(2, sessions.getAdapter().getCount());
        return sessions;
    }

    private static void tap(ListView sessions, int position) {
        // A fresh row view is built for the position and passed with the position as both position
        // and id.
        sessions.performItemClick(sessions.getAdapter().getView(position, null, sessions), position, position);
    }

    @Test
    public void aSessionOfADayWithStockIsChosen_andTheCalendarReturnsItsProduct() throws Exception {
        BookingCalendarActivity calendar = openCalendar();
        tap(sessionsOfNextMonth(calendar), 0);
        assertTrue(calendar.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
        // The chosen session's product id is returned as the "productId" extra.
        assertEquals("P3", shadowOf(calendar).getResultIntent().getStringExtra("productId"));
    }

    @Test
    public void sessionWithFewerSeatsThanTheCountIsRefused() throws Exception {
        BookingCalendarActivity calendar = openCalendar();
        ListView sessions = sessionsOfNextMonth(calendar);
        // The dialog is kept so the test can check it is still showing after the refused tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // four tickets: the afternoon session has three seats
        PurchaseManager.purchaseCount = 4;
        assertEquals(LanguageService.shareInstance().getBookingStatus("INSUFFICIENT"),
                ((TextView) sessions.getAdapter().getView(1, null, sessions).findViewById(R.id.booking_status_text_view)).getText().toString());
        tap(sessions, 1);
        // A refused pick leaves the sessions dialog open and the calendar running.
        assertTrue(dialog.isShowing());
        assertFalse(calendar.isFinishing());
    }
}
