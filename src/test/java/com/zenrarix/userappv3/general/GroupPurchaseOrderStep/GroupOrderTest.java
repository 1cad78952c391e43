/*
 * Covers the group tour's order step, where rooms are checked, each room's person counts are
 * changed with plus and minus buttons, and the footer total follows the counts. enrol signs in,
 * opens the tour page for one product, waits for its sale quantity and taps enrol, so every test
 * starts from one adult in the room tagged "2". The first test follows the step into the
 * participant form, fills each traveller from frequent tourists, and checks the cart total in the
 * next intent and on the server. The other tests check the seat cap and how unchecking and
 * rechecking a room removes and restores its person rows.
 */
package com.zenrarix.userappv3.general.GroupPurchaseOrderStep;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zenrarix.userappv3.general.GroupSaleItemDetail.GroupSaleItemDetailActivity;
import com.zenrarix.userappv3.general.PurchaseStepPages.PurchaseTestBase;
import com.zenrarix.userappv3.general.PurchaseStepPages.b_FillParticipant.FillParticipantContentStepActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.ShoppingCar.ShoppingCartDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group tour's order step, opened by the group tour page's enrol button. */
public class GroupOrderTest extends PurchaseTestBase {

    private static GroupOrderPurchaseStepActivity enrol() throws Exception {
        loginAs("amy@example.com", "pass1234");
        GroupSaleItemDetailActivity detail = open(GroupSaleItemDetailActivity.class, new Intent().putExtra("saleItemId", "G001"));
        // Enrol is tapped only once the quantity text shows its loaded prefix, so the tour's data
        // is present when the order step opens.
        waitFor(() -> text(detail, R.id.available_quantity).startsWith("可賣"));
        detail.findViewById(R.id.enroll_text_view).performClick();
        return openNext(detail, GroupOrderPurchaseStepActivity.class);
    }

    /** The footer's total (the person rows carry the same id). */
    private static String total(GroupOrderPurchaseStepActivity step) {
        // Going up from the purchase button to its parent keeps the lookup inside the footer.
        return text((View) step.findViewById(R.id.purchaseTextView).getParent(), R.id.priceTextView);
    }

    private static void tap(GroupOrderPurchaseStepActivity step, String room, String person, int id) {
        // A room row is found by its room tag, then the person type by its own tag, then the
        // button by id.
        row(step, room).findViewWithTag(person).findViewById(id).performClick();
    }

    private static String lastMessage() {
        // Reads the newest alert, so it has to be called right after the action that showed it.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void roomsAndPersonsThenTravellersAndCart() throws Exception {
        GroupOrderPurchaseStepActivity step = enrol();
        assertEquals("1", text(row(step, "2").findViewWithTag("Adult"), R.id.countTextView));
        // One adult in the double room gives $32,900; a second adult doubles it to $65,800.
        assertEquals("$32,900", total(step));

        step.findViewById(R.id.purchaseTextView).performClick();               // one adult in a double room
        assertEquals("雙人房房型與人數不符!", lastMessage());
        tap(step, "2", "Adult", R.id.addImageView);
        assertEquals("$65,800", total(step));
        step.findViewById(R.id.purchaseTextView).performClick();

        // The participant intent carries the group purchase flag and the price as an int, 65800
        // for two adults.
        Intent participantsIntent = next(step, FillParticipantContentStepActivity.class);
        assertTrue(participantsIntent.getBooleanExtra("isLionGroupProductPurchase", false));
        assertEquals(65800, participantsIntent.getIntExtra("purchasePrice", 0));
        FillParticipantContentStepActivity participants = open(FillParticipantContentStepActivity.class, participantsIntent);
        // Participant rows are tagged by room and person type, and each traveller slot adds a
        // suffix, here _0 and _1 for the two adults.
        fillWithFrequentTourist(participants, row(participants, "2Adult").findViewWithTag("2Adult_PR1_0"));
        fillWithFrequentTourist(participants, row(participants, "2Adult").findViewWithTag("2Adult_PR1_1"));
        participants.findViewById(R.id.purchase_next_step_button).performClick();
        // The next step starts asynchronously, so the wait is on a started activity appearing.
        waitFor(() -> shadowOf(participants).peekNextStartedActivity() != null);
        // The cart receives the total as a double, and the server's cart reports the same 65800
        // for its first agent.
        assertEquals(65800.0, next(participants, ShoppingCartDetailActivity.class).getDoubleExtra("totalPrice", 0), 0);
        assertEquals(65800, post("userShoppingCartList", sessionRequest()).getJSONObject("result").getJSONArray("agentList")
                .getJSONObject(0).getJSONObject("payment").getInt("totalPrice"));
    }

    @Test
    public void seatsStopAtTheDeparturesRemainingPlaces() throws Exception {
        GroupOrderPurchaseStepActivity step = enrol();                         // HKD05A: 20 places left
        // The count starts at one adult, so twenty taps would reach 21, but it stops at 20, the
        // places left.
        for (int i = 0; i < 20; i++) {
            tap(step, "2", "Adult", R.id.addImageView);
        }
        assertEquals("20", text(row(step, "2").findViewWithTag("Adult"), R.id.countTextView));
        row(step, "1").findViewById(R.id.checkImageView).performClick();       // no place left for a single room
        // With every place taken, checking the single room adds no person rows.
        assertEquals(0, ((ViewGroup) row(step, "1").findViewById(R.id.container_linear_layout)).getChildCount());
        // 20 adults at $32,900 each give $658,000.
        assertEquals("$658,000", total(step));
    }

    @Test
    public void roomsAddAndDropTheirPersonRows() throws Exception {
        GroupOrderPurchaseStepActivity step = enrol();
        // The container is kept across the toggles, so its child count shows the state after each
        // one.
        ViewGroup singlePersons = row(step, "1").findViewById(R.id.container_linear_layout);

        row(step, "1").findViewById(R.id.checkImageView).performClick();
        assertEquals(1, singlePersons.getChildCount());
        // Checking the single room adds one adult there, and 72,800 minus 32,900 leaves 39,900 for
        // that person.
        assertEquals("$72,800", total(step));
        row(step, "1").findViewById(R.id.checkImageView).performClick();       // unchecked: its persons go
        assertEquals(0, singlePersons.getChildCount());
        assertEquals("$32,900", total(step));
        row(step, "1").findViewById(R.id.checkImageView).performClick();       // checked again: one set, count kept
        assertEquals(1, singlePersons.getChildCount());
        // Rechecking restores the single room's adult count of 1.
        assertEquals("1", text(singlePersons.findViewWithTag("Adult"), R.id.countTextView));

        // Both rooms' adults drop to zero, so purchasing asks the user to choose a quantity.
        tap(step, "1", "Adult", R.id.subImageView);
        tap(step, "2", "Adult", R.id.subImageView);
        step.findViewById(R.id.purchaseTextView).performClick();               // nobody counted
        assertEquals("請選擇購買數量!", lastMessage());
    }
}
