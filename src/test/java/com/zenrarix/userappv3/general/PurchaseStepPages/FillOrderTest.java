/*
 * Drives the fill-order step the way a user would, using Robolectric. Each test signs in, presses
 * buy on a sale item's page, then picks options, books sessions and taps spec counts. It checks
 * the total the step shows against the cart the server records. bookFirstSession chains the step,
 * the booking calendar and its session dialog. It hands the calendar's result back to the step so
 * that booked rows appear. The prices asserted here (450, 200, 150, 1200, 60) are the test
 * server's data, so the expected totals are sums of them.
 */
package com.zenrarix.userappv3.general.PurchaseStepPages;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zenrarix.userappv3.general.CalendarPage.BookingCalendarActivity;
import com.zenrarix.userappv3.general.PurchaseStepPages.a_FillOrder.FillOrderContentStepActivity;
import com.zenrarix.userappv3.general.PurchaseStepPages.b_FillParticipant.FillParticipantContentStepActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.ShoppingCar.ShoppingCartDetailActivity;
import com.zenrarix.userappv3.general.Utility.LanguageService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fill-order step, opened by the sale item page's purchase button. */
public class FillOrderTest extends PurchaseTestBase {

    /** The first day the calendar lets the user book. */
    private static View bookableDay(View view) {
        // A view counts only if it is a day button that is enabled and carries a non-empty tag;
        // any other day button is skipped.
        if (view.getId() == R.id.daily_button && view.isEnabled() && view.getTag() != null && view.getTag().toString().length() > 0) {
            return view;
        }
        // Searches depth-first in child order, so the first match in layout order wins. It returns
        // null when no day matches, which lets the waitFor in bookFirstSession keep polling.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View day = bookableDay(((ViewGroup) view).getChildAt(i));
                if (day != null) {
                    return day;
                }
            }
        }
        return null;
    }

    /** Opens the product's booking calendar from its row, picks the first bookable day's first session and hands it back to the step. */
    private static void bookFirstSession(FillOrderContentStepActivity step, String productId) {
        // The booking row's tag is built from the product id, e.g. "productBookingItem_P3_booking"
        // for P3.
        row(step, "productBookingItem_" + productId + "_booking").findViewById(R.id.show_calendar_action_button).performClick();
        Intent calendarIntent = next(step, BookingCalendarActivity.class);
        // The calendar must be asked for this product, or it would show another product's dates.
        assertEquals(productId, calendarIntent.getStringExtra("productId"));
        BookingCalendarActivity calendar = open(BookingCalendarActivity.class, calendarIntent);
        // The calendar's days arrive after a request, so clicking before one is bookable would hit
        // null.
        waitFor(() -> bookableDay(calendar.findViewById(R.id.daily_container_layout)) != null);
        bookableDay(calendar.findViewById(R.id.daily_container_layout)).performClick();
        // Tapping a day opens a dialog that lists the sessions; its list only exists once the
        // dialog is built.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.booking_time_list_view) != null);
        android.widget.ListView sessions = ShadowDialog.getLatestDialog().findViewById(R.id.booking_time_list_view);
        // performItemClick needs a row view, so one is built from the adapter for position 0.
        sessions.performItemClick(sessions.getAdapter().getView(0, null, sessions), 0, 0);
        // Robolectric does not pass results between activities on its own. The calendar's OK
        // result is handed to the step with the original request intent so the step's result
        // handling runs.
        assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
        shadowOf(step).receiveResult(calendarIntent, Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
    }

    @Test
    public void optionsCalendarAndAddToCart() throws Exception {
        loginAs("ben@example.com", "pass5678");
        FillOrderContentStepActivity step = buy("S1002");

        // Option items are tagged "productOptionItem_<product>_option_<n>" inside their product's
        // container.
        row(step, "productContentContainer_P2").findViewWithTag("productOptionItem_P2_option_1").performClick();
        pickInDialog(1);                                        // 纜車套票: its two time slots become spec rows
        tapSpec(step, "P2", "P2B1", R.id.spec_add_button, 2);   // (450 + 200) × 2
        assertEquals("2", text(row(step, "productSpecItem_P2_P2B1"), R.id.spec_purchase_count_text_view));

        // Booking P3 is what shows its store and time block, checked next.
        bookFirstSession(step, "P3");

        assertEquals(View.VISIBLE, row(step, "productBookingItem_P3_booking").findViewById(R.id.booking_store_and_time_linear_layout).getVisibility());
        tapSpec(step, "P3", "P3S1", R.id.spec_add_button, 1);   // one booked seat at 450
        // The total is (450 + 200) × 2 = 1300 plus one seat at 450, which is 1750. It is shown
        // with a thousands separator.
        assertEquals("1,750", text(step, R.id.purchase_price_text_view));

        step.findViewById(R.id.purchase_add_shopping_car_button).performClick();
        // Adding to the cart waits on a server reply, so the detail page starts only after it.
        waitFor(() -> shadowOf(step).peekNextStartedActivity() != null);
        Intent detail = next(step, ShoppingCartDetailActivity.class);
        assertEquals(1750.0, detail.getDoubleExtra("totalPrice", 0), 0);
        // The cart list is fetched again from the server to prove that the payment the detail page
        // names is really stored.
        JSONObject payment = post("userShoppingCartList", sessionRequest())
                .getJSONObject("result").getJSONArray("agentList").getJSONObject(0).getJSONObject("payment");
        assertEquals(detail.getStringExtra("paymentId"), payment.getString("paymentId"));
    }

    @Test
    public void drtsShuttleTakesItsRouteFromTheSpecTreeAsset_thenABookingAndAddToCart() throws Exception {
        loginAs("ben@example.com", "pass5678");
        FillOrderContentStepActivity step = buy("S1003");

        // the shuttle's picker is the asset tree's route level; its tickets wait for a booking
        row(step, "productContentContainer_P7").findViewWithTag("productOptionItem_P7_option_1").performClick();
        pickInDialog(0);                                        // 埔里－清境
        // Before a booking the shuttle's ticket row is not in the list, so the tag lookup finds
        // nothing.
        assertNull(row(step, "productSpecItem_P7_P7S2"));

        bookFirstSession(step, "P7");

        // After the booking the ticket row appears, named after the chosen route plus the return
        // leg.
        assertEquals("埔里－清境 來回", text(row(step, "productSpecItem_P7_P7S2"), R.id.spec_name_text_view));
        tapSpec(step, "P7", "P7S2", R.id.spec_add_button, 1);   // 150 fare + 150 return
        // One ticket is 150 fare + 150 return = 300.
        assertEquals("300", text(step, R.id.purchase_price_text_view));

        step.findViewById(R.id.purchase_add_shopping_car_button).performClick();
        waitFor(() -> shadowOf(step).peekNextStartedActivity() != null);
        assertEquals(300.0, next(step, ShoppingCartDetailActivity.class).getDoubleExtra("totalPrice", 0), 0);
        JSONObject payment = post("userShoppingCartList", sessionRequest())
                .getJSONObject("result").getJSONArray("agentList").getJSONObject(0).getJSONObject("payment");
        assertEquals(300, payment.getInt("totalPrice"));
    }

    @Test
    public void generalTourTotalCountsPeopleAddOnAndShipping() throws Exception {
        loginAs("amy@example.com", "pass1234");
        FillOrderContentStepActivity step = buy("S1001");

        // Raises the people count from 1 to 2; ticket limits below follow this count.
        step.findViewById(R.id.purchase_add_image_view).performClick();
        assertEquals("2", text(step, R.id.purchase_count_text_view));
        tapSpec(step, "P1", "P1S2", R.id.spec_add_button, 2);
        tapSpec(step, "P9", "P9S1", R.id.spec_add_button, 1);
        // The delivery-type row opens a list dialog that pickInDialog then reads.
        row(step, "kAction_DeliveryType").findViewById(R.id.action_container).performClick();
        pickInDialog(0);                                        // shipping: its one item is taken at once
        assertEquals("宅配到府", text(row(step, "kAction_DeliveryChoose"), R.id.content_text_view));
        assertEquals(View.VISIBLE, row(step, "estimatedDate").findViewById(R.id.estimated_date_container).getVisibility());
        // 1200 × 2 people + 200 × 2 view cabins + 60 postcard + 60 shipping
        assertEquals("2,920", text(step, R.id.purchase_price_text_view));

        step.findViewById(R.id.purchase_add_shopping_car_button).performClick();   // tickets need traveller data first
        // Tickets that need traveller data cannot go to the cart from this step, so no activity
        // starts.
        assertNull(shadowOf(step).getNextStartedActivity());
        step.findViewById(R.id.purchase_next_step_button).performClick();
        // The step passes its total on as an int extra: 2920.
        assertEquals(2920, next(step, FillParticipantContentStepActivity.class).getIntExtra("purchasePrice", 0));
    }

    @Test
    public void nextStepNeedsEveryPersonsTicketAndADelivery() throws Exception {
        loginAs("amy@example.com", "pass1234");
        FillOrderContentStepActivity step = buy("S1001");
        // The message is read after buy has waited for the language text, so it matches what the
        // toasts show.
        String notCompleted = LanguageService.shareInstance().getDataNotCompleted();

        step.findViewById(R.id.purchase_add_image_view).performClick();
        step.findViewById(R.id.purchase_next_step_button).performClick();        // nothing chosen
        assertEquals(notCompleted, ShadowToast.getTextOfLatestToast());
        tapSpec(step, "P1", "P1S1", R.id.spec_add_button, 1);
        step.findViewById(R.id.purchase_next_step_button).performClick();        // one ticket for two people
        assertEquals(notCompleted, ShadowToast.getTextOfLatestToast());
        // After one P1S1 ticket, the first P1S2 tap makes two tickets, which equals the people
        // count. The second tap would make three, so it is refused with a toast that starts with
        // the product name in brackets.
        tapSpec(step, "P1", "P1S2", R.id.spec_add_button, 2);                    // a third ticket is over the people count
        assertEquals("[遊湖船票]" + LanguageService.shareInstance().getOverLimitQuantity(), ShadowToast.getTextOfLatestToast());
        // Five taps stop at 4: two postcards for each of the two people.
        tapSpec(step, "P9", "P9S1", R.id.spec_add_button, 5);                    // postcards: two per person
        assertEquals("4", text(row(step, "productSpecItem_P9_P9S1"), R.id.spec_purchase_count_text_view));
        step.findViewById(R.id.purchase_next_step_button).performClick();        // no delivery chosen yet
        assertEquals(notCompleted, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(step).getNextStartedActivity());

        // Lowering the people count shows a confirm dialog. Confirming drops the count to 1 and
        // resets the ticket counts to 0.
        step.findViewById(R.id.purchase_sub_image_view).performClick();         // changing the people count asks first
        pressDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", text(step, R.id.purchase_count_text_view));
        assertEquals("0", text(row(step, "productSpecItem_P1_P1S1"), R.id.spec_purchase_count_text_view));
    }
}
