/*
 * Tests the traveller step that follows the fill-order step for sale item S1001.
 * participantsOfOneTicket builds the same one-person order each time and opens the traveller step
 * from it. Each test then fills the single traveller row from the account's frequent tourist and
 * adds to the cart. The result is checked against the cart list fetched from the server.
 */
package com.zenrarix.userappv3.general.PurchaseStepPages;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenrarix.userappv3.general.PurchaseStepPages.a_FillOrder.FillOrderContentStepActivity;
import com.zenrarix.userappv3.general.PurchaseStepPages.b_FillParticipant.FillParticipantContentStepActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.ShoppingCar.ShoppingCartDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The traveller step after the fill-order step of a tour whose tickets need traveller data. */
public class FillParticipantTest extends PurchaseTestBase {

    /** S1001 for one person: a ticket, a postcard and shipping (1200 + 60 + 60), then "next step". */
    private static FillParticipantContentStepActivity participantsOfOneTicket() throws Exception {
        // The people count stays at its default of 1, so one ticket covers the whole order.
        loginAs("amy@example.com", "pass1234");
        FillOrderContentStepActivity order = buy("S1001");
        tapSpec(order, "P1", "P1S1", R.id.spec_add_button, 1);
        tapSpec(order, "P9", "P9S1", R.id.spec_add_button, 1);
        row(order, "kAction_DeliveryType").findViewById(R.id.action_container).performClick();
        // Picks the first delivery type, which is shipping; a delivery choice is required before
        // the next step.
        pickInDialog(0);
        order.findViewById(R.id.purchase_next_step_button).performClick();
        // openNext opens the activity that the fill-order step started.
        return openNext(order, FillParticipantContentStepActivity.class);
    }

    @Test
    public void travellerDataThenAddToCart() throws Exception {
        FillParticipantContentStepActivity step = participantsOfOneTicket();
        // 1200 ticket + 60 postcard + 60 shipping = 1320.
        assertEquals("1,320", text(step, R.id.purchase_price_text_view));
        // Traveller rows are tagged "<product>_<spec>_<index>"; index 0 is the only person.
        View person = row(step, "P1").findViewWithTag("P1_P1S1_0");

        // With the traveller row unfilled, neither button starts an activity.
        step.findViewById(R.id.purchase_next_step_button).performClick();      // not filled yet: nothing happens
        step.findViewById(R.id.purchase_add_shopping_car_button).performClick();
        assertNull(shadowOf(step).getNextStartedActivity());
        fillWithFrequentTourist(step, person);
        assertEquals("王 小明", text(person, R.id.add_participant_content_text_view));

        // On this step, next step also adds to the cart and opens the cart detail once the server
        // replies.
        step.findViewById(R.id.purchase_next_step_button).performClick();
        waitFor(() -> shadowOf(step).peekNextStartedActivity() != null);
        Intent detail = next(step, ShoppingCartDetailActivity.class);
        assertEquals(1320.0, detail.getDoubleExtra("totalPrice", 0), 0);
        JSONArray cart = post("userShoppingCartList", sessionRequest()).getJSONObject("result").getJSONArray("agentList");
        // Exactly one payment is in the cart, holding the filled traveller's order.
        assertEquals(1, cart.length());                                         // the filled traveller's only
        JSONObject payment = cart.getJSONObject(0).getJSONObject("payment");
        assertEquals(detail.getStringExtra("paymentId"), payment.getString("paymentId"));
        JSONObject ticket = payment.getJSONArray("packageTourOrderList").getJSONObject(0).getJSONArray("productOrderList").getJSONObject(0);
        // The traveller's last name taken from the frequent tourist reaches the order's tourist
        // list.
        assertEquals("王", ticket.getJSONArray("touristInformationList").getJSONObject(0).getString("lastName"));
    }

    @Test
    public void aSecondAddToCartCountsTheAddOnOnce() throws Exception {
        FillParticipantContentStepActivity step = participantsOfOneTicket();
        fillWithFrequentTourist(step, row(step, "P1").findViewWithTag("P1_P1S1_0"));

        step.findViewById(R.id.purchase_add_shopping_car_button).performClick();
        waitFor(() -> shadowOf(step).peekNextStartedActivity() != null);
        // Takes the first started detail off the queue, so the next peek waits for the second add.
        shadowOf(step).getNextStartedActivity();
        step.findViewById(R.id.purchase_add_shopping_car_button).performClick();
        waitFor(() -> shadowOf(step).peekNextStartedActivity() != null);

        JSONArray cart = post("userShoppingCartList", sessionRequest()).getJSONObject("result").getJSONArray("agentList");
        // Two adds make two payments. Each one is 1320, so the postcard and shipping are counted
        // once per payment and never doubled.
        assertEquals(2, cart.length());
        for (int i = 0; i < cart.length(); i++) {
            assertEquals(1320, cart.getJSONObject(i).getJSONObject("payment").getInt("totalPrice"));
        }
    }
}
