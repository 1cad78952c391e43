/*
 * Tests the checkout step reached from the cart detail page. Covered: contact, delivery, invoice
 * and promo data leading to the web payment page; a donated invoice paid with a linked card;
 * paging the promo list inside its open dialog; naming missing or invalid fields before any
 * request; and a payment already checked out elsewhere. Each test logs in, adds a ticket to the
 * cart through the purchase base class, then calls checkout, which waits for the agent's name, the
 * profile's contact and the language texts. After checkout the tests read the saved payment back
 * from the server to check what the step sent.
 */
package com.zenrarix.userappv3.general.PurchaseStepPages;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zenrarix.userappv3.general.HomeTabPages.MainActivity;
import com.zenrarix.userappv3.general.PurchaseStepPages.c_FillPurchase.FillPurchaseContentStepActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.ShoppingCar.ShoppingCartDetailActivity;
import com.zenrarix.userappv3.general.UI.WaitingProgressDialog;
import com.zenrarix.userappv3.general.Utility.LanguageService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Checking out a cart payment, from the cart detail page's checkout button. */
public class CheckoutTest extends PurchaseTestBase {

    /** The cart detail page as the purchase steps open it (payment id and total), then its checkout. */
    private static FillPurchaseContentStepActivity checkout(JSONObject payment) throws Exception {
        // The cart detail gets the id and total the purchase steps would pass. The wait on the
        // agent name shows the payment has loaded before checkout is pressed.
        ShoppingCartDetailActivity detail = open(ShoppingCartDetailActivity.class, new Intent()
                .putExtra("paymentId", payment.getString("paymentId")).putExtra("totalPrice", payment.getDouble("totalPrice")));
        waitFor(() -> text(detail, R.id.agent_name_text_view).length() > 0);
        detail.findViewById(R.id.checkout_text_view).performClick();
        FillPurchaseContentStepActivity step = openNext(detail, FillPurchaseContentStepActivity.class);
        waitFor(() -> text(step, R.id.username_edit_text).length() > 0);      // contact filled from the profile
        waitForLanguageText();
        return step;
    }

    private static EditText field(FillPurchaseContentStepActivity step, int id) {
        return step.findViewById(id);
    }

    private static EditText deliveryField(FillPurchaseContentStepActivity step, String tag) {
        // Delivery inputs sit inside the row tagged Delivery_Tag, and each is found by its own tag
        // within that row.
        return row(step, "Delivery_Tag").findViewWithTag(tag).findViewById(R.id.input_edit_text);
    }

    private static void payWith(FillPurchaseContentStepActivity step, String paymentSettingId) {
        // Payment type rows are tagged with their payment setting id; tapping a row's container
        // selects that setting.
        row(step, paymentSettingId).findViewById(R.id.payment_type_container).performClick();
    }

    /** Checkout, then "agree" on the contract that opens. */
    private static void checkoutAndAgree(FillPurchaseContentStepActivity step) {
        step.findViewById(R.id.purchase_next_step_button).performClick();
        // The latest dialog must be the contract. Its confirm view agrees and sends the checkout.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_view).performClick();
    }

    /** The promo lists of the dialogs on screen. */
    private static java.util.List<android.widget.ListView> promoLists() {
        java.util.List<android.widget.ListView> lists = new java.util.ArrayList<>();
        // Only dialogs still showing and holding a promo list are counted, so a second promo
        // dialog would make the size two.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.promo_list_view) != null) {
                lists.add(dialog.findViewById(R.id.promo_list_view));
            }
        }
        return lists;
    }

    private static JSONObject paymentDetail(String paymentId) throws Exception {
        return post("userPaymentDetail", sessionRequest().put("paymentId", paymentId)).getJSONObject("result");
    }

    @Test
    public void contactDeliveryInvoicePromoThenThePaymentPage() throws Exception {
        loginAs("amy@example.com", "pass1234");
        JSONObject payment = addToCart(SHIPPED_TICKET);
        FillPurchaseContentStepActivity step = checkout(payment);
        assertEquals("0912345678", field(step, R.id.phone_edit_text).getText().toString());
        // The shipped ticket's departure date row is shown.
        assertEquals(View.VISIBLE, row(step, "kDepartureDate_Tag").getVisibility());

        row(step, "Delivery_Tag").findViewById(R.id.check_image_view).performClick();    // receiver: same as contact
        // Checking same-as-contact copies the profile's address into the delivery address field.
        assertEquals("南投縣埔里鎮中山路一段1號", deliveryField(step, "kDelivery_Address").getText().toString());
        step.findViewById(R.id.need_invoice_content_container).performClick();
        field(step, R.id.invoice_title_edit_text).setText("王小明");
        field(step, R.id.invoice_address_edit_text).setText("南投縣埔里鎮中山路一段1號");
        payWith(step, "PS1");

        step.findViewById(R.id.promo_type_button).performClick();                        // the account's promo list
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.promo_list_view) != null);
        android.widget.ListView promos = ShadowDialog.getLatestDialog().findViewById(R.id.promo_list_view);
        // Position 1 is used because position 0 is the none entry, which the paging test also
        // counts.
        promos.performItemClick(promos.getAdapter().getView(1, null, promos), 1, 0);       // 歡迎禮折50
        // The picked promo brings the price to 1,210. The typed HELLO100 code then sets it to
        // 1,160, which is 50 lower, and the saved payment later confirms 1160.
        waitFor(() -> text(step, R.id.purchase_price_text_view).equals("1,210"));
        field(step, R.id.acquire_promo_code_text).setText("HELLO100");                    // a typed code replaces it
        step.findViewById(R.id.acquire_promo_code).performClick();
        waitFor(() -> text(step, R.id.purchase_price_text_view).equals("1,160"));
        assertEquals("新客折100", text(step, R.id.promo_type_text_view));

        checkoutAndAgree(step);
        // The payment page starts only after the server confirms the checkout, hence the wait for
        // a started activity.
        waitFor(() -> shadowOf(step).peekNextStartedActivity() != null);
        Intent page = next(step, PurchaseWebViewActivity.class);
        assertEquals("/pay/" + payment.getString("paymentId") + "?payType=CREDIT_CARD", page.getStringExtra("purchaseURL"));
        JSONObject confirmed = paymentDetail(payment.getString("paymentId"));
        assertEquals("新客折100", confirmed.getJSONObject("promoCodeOrder").getString("promoCodeName"));
        assertEquals("南投縣埔里鎮中山路一段1號", confirmed.getString("receiveAddress"));
        assertEquals(1160, confirmed.getInt("totalPrice"));
    }

    @Test
    public void donatedInvoiceAndALinkedCard() throws Exception {
        loginAs("amy@example.com", "pass1234");
        JSONObject payment = addToCart(PARK_TICKET);
        FillPurchaseContentStepActivity step = checkout(payment);

        step.findViewById(R.id.receipt_account_button).performClick();
        // Entry 3 of the account type dialog chooses donation and reveals the donate button.
        pickInDialog(3);                                                                // donate the invoice
        Dialog accountTypes = ShadowDialog.getLatestDialog();
        step.findViewById(R.id.receipt_donate_button).performClick();                   // the love codes
        // Waits for a new AlertDialog rather than the account type dialog, which may still be
        // recorded as latest.
        waitFor(() -> ShadowDialog.getLatestDialog() != accountTypes && ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertEquals(2, ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());   // the agent's own codes
        pickInDialog(1);                                                                // 8585_家扶基金會
        assertEquals("8585", text(step, R.id.receipt_account_donate_content_text_view));
        payWith(step, "PS2");                                                           // linked card, 2.5 %
        assertEquals("461", text(step, R.id.purchase_price_text_view));

        checkoutAndAgree(step);
        // With a linked card, agreeing opens a card dialog instead of the payment page. Its
        // purchase button then continues to the payment page.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.card_number_text_view) != null);
        Dialog cardDialog = ShadowDialog.getLatestDialog();
        assertEquals("VISA 1234", text(cardDialog.findViewById(R.id.card_information_container), R.id.card_name_text_view));
        cardDialog.findViewById(R.id.purchase_text_view).performClick();
        waitFor(() -> shadowOf(step).peekNextStartedActivity() != null);
        next(step, PurchaseWebViewActivity.class);
        JSONObject confirmed = paymentDetail(payment.getString("paymentId"));
        assertEquals("DONATE", confirmed.getString("invoiceDeviceType"));
        assertEquals("8585", confirmed.getString("invoiceDonateValue"));
        assertEquals("CREDIT_CARD_LINK", confirmed.getString("paymentPayType"));
    }

    @Test
    public void promoListLoadsItsNextPageIntoTheOpenDialog() throws Exception {
        loginAs("ben@example.com", "pass5678");
        // Five codes acquired in advance give the member more promos than one page of the dialog
        // holds.
        for (String code : new String[]{"HELLO100", "WELCOME50", "SPRING20", "SUMMER30", "AUTUMN40"}) {
            post("userPromoCodeOrderAcquire", sessionRequest().put("code", code));
        }
        FillPurchaseContentStepActivity step = checkout(addToCart(PARK_TICKET));

        step.findViewById(R.id.promo_type_button).performClick();
        waitFor(() -> promoLists().size() == 1);
        android.widget.ListView promos = promoLists().get(0);
        promos.getAdapter().getView(promos.getAdapter().getCount() - 1, null, promos);     // scrolled to the end of the first page
        java.util.Set<String> names = new java.util.HashSet<>();
        waitFor(() -> {
            for (int i = 0; i < promos.getAdapter().getCount(); i++) {
                // Names gather in a set across retries, so rows bound twice do not raise the
                // count. Six distinct names mean the second page has arrived.
                names.add(text(promos.getAdapter().getView(i, null, promos), R.id.promo_name));
            }
            return names.size() == 6;                                                       // "none" and all five promos
        });
        assertEquals(1, promoLists().size());                                              // in the dialog already open
        letLaterAnswersLand();
        assertEquals(6, promos.getAdapter().getCount());                                   // each page asked for once
    }

    @Test
    public void missingFieldsAreNamedBeforeAnythingIsSent() throws Exception {
        loginAs("amy@example.com", "pass1234");
        FillPurchaseContentStepActivity step = checkout(addToCart(PARK_TICKET));
        String notCompleted = LanguageService.shareInstance().getDataNotCompleted();

        // Clearing the name raises the incomplete toast and also sets that text as the field's
        // hint.
        field(step, R.id.username_edit_text).setText("");
        step.findViewById(R.id.purchase_next_step_button).performClick();
        assertEquals(notCompleted, ShadowToast.getTextOfLatestToast());
        assertEquals(notCompleted, field(step, R.id.username_edit_text).getHint().toString());
        field(step, R.id.username_edit_text).setText("王小明");
        // An address without an at sign fails the email check.
        field(step, R.id.email_edit_text).setText("amy.example.com");
        step.findViewById(R.id.purchase_next_step_button).performClick();
        assertEquals(LanguageService.shareInstance().getValidateEmail(), ShadowToast.getTextOfLatestToast());
        field(step, R.id.email_edit_text).setText("amy@example.com");

        step.findViewById(R.id.receipt_account_button).performClick();
        pickInDialog(1);                                                                // mobile barcode
        // /abc is rejected by the mobile barcode check.
        field(step, R.id.receipt_account_phone_edit_text).setText("/abc");
        step.findViewById(R.id.purchase_next_step_button).performClick();
        assertEquals(LanguageService.shareInstance().getMobileNotice(), ShadowToast.getTextOfLatestToast());
        step.findViewById(R.id.receipt_type_button).performClick();
        pickInDialog(1);                                                                // 3 copies
        // A four-digit number fails the VAT number check; the value accepted below has eight
        // digits.
        field(step, R.id.receipt_type_vatthree_number_textfield).setText("1234");
        step.findViewById(R.id.purchase_next_step_button).performClick();
        assertEquals(LanguageService.shareInstance().getValidateInvoiceVatNumberError(), ShadowToast.getTextOfLatestToast());
        field(step, R.id.receipt_type_vatthree_number_textfield).setText("12345678");
        field(step, R.id.receipt_type_vatthree_title_textfield).setText("好旅行社");
        step.findViewById(R.id.purchase_next_step_button).performClick();               // no payment type yet
        assertEquals(LanguageService.shareInstance().getFillPurchasePaySettingType(), ShadowToast.getTextOfLatestToast());
        // None of these failures starts an activity, so nothing is sent before the fields pass.
        assertNull(shadowOf(step).getNextStartedActivity());
    }

    @Test
    public void aPaymentCheckedOutElsewhereEndsWithItsMessage() throws Exception {
        loginAs("amy@example.com", "pass1234");
        JSONObject payment = addToCart(PARK_TICKET);
        FillPurchaseContentStepActivity step = checkout(payment);
        // The payment is confirmed straight on the server before the step submits, so the step's
        // own confirm meets a payment already checked out.
        post("userShoppingCartConfirm", sessionRequest().put("paymentId", payment.getString("paymentId")).put("directPurchase", true)
                .put("paymentData", new JSONObject("{'paymentSettingId':'PS1','contactUser':'王小明','contactEmail':'amy@example.com','contactPhone':'0912345678'}")));

        payWith(step, "PS1");
        checkoutAndAgree(step);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("This order is checked out already; see My orders", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // When the error shows, every waiting progress dialog must already be closed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof WaitingProgressDialog) {
                assertFalse(dialog.isShowing());
            }
        }
        // Pressing the positive button leaves the step for the main activity.
        pressDialogButton(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        next(step, MainActivity.class);
    }
}
