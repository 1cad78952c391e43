/*
 * Checks how the payment WebView page reacts to the addresses the billing page goes to. payPage
 * puts an item in the cart, confirms it with a chosen payment setting, and opens the page on the
 * link from the confirm reply. goTo feeds an address to the page's WebViewClient as a navigation
 * would. Each test then reads the alert shown and the activity started after a dialog button.
 * server.markPaymentPaid sets the payment as paid on the test server before the success address
 * arrives.
 */
package com.zenrarix.userappv3.general.PurchaseStepPages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenrarix.userappv3.general.HomeTabPages.MainActivity;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.PaymentOrderPages.PaymentOrderDetail.PaymentOrderDetailActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.PaymentOrderUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The payment page of a checked-out cart payment, as the checkout step opens it (the reply's link).
 * The billing service's page itself is not here: each test hands the WebView's client the address
 * that page would go to.
 */
public class PaymentPageTest extends PurchaseTestBase {

    /** A cart payment checked out with this payment setting, and its payment page. */
    private static PurchaseWebViewActivity payPage(String purchaseData, String paymentSettingId) throws Exception {
        JSONObject payment = addToCart(purchaseData);
        // directPurchase is true here, unlike in addToCart. paymentSettingId picks the method: PS1
        // for card and PS3 for the convenience-store code in these tests.
        JSONObject confirmed = post("userShoppingCartConfirm", sessionRequest().put("paymentId", payment.getString("paymentId")).put("directPurchase", true)
                .put("paymentData", new JSONObject("{'contactUser':'王小明','contactEmail':'amy@example.com','contactPhone':'0912345678',"
                        + "'receiveUser':'王小明','receivePhone':'0912345678','receiveAddress':'南投縣埔里鎮中山路一段1號'}")
                        .put("paymentSettingId", paymentSettingId))).getJSONObject("result");
        return open(PurchaseWebViewActivity.class, new Intent().putExtra("purchaseURL", confirmed.getString("link")));
    }

    private static WebView webView(PurchaseWebViewActivity page) {
        return page.findViewById(R.id.purchase_web_view);
    }

    /** The billing page going to an address: the app's client sees it first. */
    private static boolean goTo(PurchaseWebViewActivity page, String url) {
        // The client sees onPageStarted and then shouldOverrideUrlLoading, as a real load would. A
        // true return means the app takes the address instead of loading it.
        WebViewClient client = shadowOf(webView(page)).getWebViewClient();
        client.onPageStarted(webView(page), url, null);
        return client.shouldOverrideUrlLoading(webView(page), url);
    }

    private static AlertDialog shownAlert() {
        // The alert can come after a server reply, so the test waits until it is both created and
        // showing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void paidByCardThenTheAccountTab() throws Exception {
        loginAs("amy@example.com", "pass1234");
        PurchaseWebViewActivity page = payPage(SHIPPED_TICKET, "PS1");
        String loaded = shadowOf(webView(page)).getLastLoadedUrl();                     // the stand-in's pay page
        // The first load is the payment domain's "/pay/<paymentId>" page with the card pay type in
        // its query.
        assertTrue(loaded.startsWith(page.getString(R.string.payment_page_domain) + "/pay/") && loaded.endsWith("?payType=CREDIT_CARD"));

        // Path segment 1 of "/pay/<id>" is the payment id.
        String paymentId = Uri.parse(loaded).getPathSegments().get(1);
        server.markPaymentPaid(paymentId);
        String paid = LanguageService.shareInstance().getPurchaseSuccess();     // the words of the moment the page reports
        assertTrue(goTo(page, "zenrarix-ntbus://purchase/success"));
        AlertDialog alert = shownAlert();
        // Nothing else is in the cart, so the success alert carries only the success message.
        assertEquals(paid, shadowOf(alert).getMessage().toString());   // nothing else in the cart
        pressDialogButton(alert, DialogInterface.BUTTON_POSITIVE);

        // Confirming the success alert starts MainActivity, which opens on the account tab.
        MainActivity main = open(MainActivity.class, next(page, MainActivity.class));
        assertEquals(R.id.action_account_content, main.mBottomNavigationView.getSelectedItemId());
    }

    @Test
    public void paidWithMoreInTheCartOffersTheCart() throws Exception {
        loginAs("amy@example.com", "pass1234");
        // An item left in the cart changes the success alert: it moves the success text to the
        // title and offers the cart.
        addToCart(PARK_TICKET);
        PurchaseWebViewActivity page = payPage(SHIPPED_TICKET, "PS1");

        String paid = LanguageService.shareInstance().getPurchaseSuccess();
        String cartLeft = LanguageService.shareInstance().getDefaultMessagePurchaseSuccessCartAlert();
        // The "/payResult/true" address under the payment domain is another form of success.
        goTo(page, page.getString(R.string.payment_page_domain) + "/payResult/true");
        AlertDialog alert = shownAlert();
        assertEquals(paid, shadowOf(alert).getTitle().toString());
        assertEquals(cartLeft, shadowOf(alert).getMessage().toString());
        pressDialogButton(alert, DialogInterface.BUTTON_NEGATIVE);                       // "go to the cart"

        Intent home = next(page, MainActivity.class);
        // The clear-top flag returns to the existing MainActivity instead of stacking a new one.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(ParametersContainer.mShowMainActivityGoToShoppingCar);                   // MainActivity then opens the cart tab
    }

    @Test
    public void failureOfflineTypeAndCitizenCardEachSayTheirOwn() throws Exception {
        loginAs("amy@example.com", "pass1234");
        PurchaseWebViewActivity card = payPage(PARK_TICKET, "PS1");
        String failed = LanguageService.shareInstance().getPurchaseFail();
        // The fail address is taken by the app and shows the failure message.
        assertTrue(goTo(card, "zenrarix-ntbus://purchase/fail"));
        assertEquals(failed, shadowOf(shownAlert()).getMessage().toString());

        PurchaseWebViewActivity store = payPage(SHIPPED_TICKET, "PS3");                 // convenience-store code
        // The page's own pay address goes through the client first, so the page knows this
        // payment's type before the result arrives.
        goTo(store, shadowOf(webView(store)).getLastLoadedUrl());
        String printTheCode = LanguageService.shareInstance().getPurchasePrintCode();
        goTo(store, store.getString(R.string.payment_page_domain) + "/payResult/true");
        AlertDialog printCode = shownAlert();
        assertEquals(printTheCode, shadowOf(printCode).getMessage().toString());
        pressDialogButton(printCode, DialogInterface.BUTTON_POSITIVE);
        next(store, MainActivity.class);

        // The id and status query values of a manual citizen-card address become the order passed
        // to the order detail page.
        goTo(card, card.getString(R.string.payment_page_domain) + "/pay?payType=CITIZEN_TRAVEL_CARD_MANUAL&id=PAY9&status=WAITING");
        pressDialogButton(shownAlert(), DialogInterface.BUTTON_POSITIVE);
        Intent detail = next(card, PaymentOrderDetailActivity.class);
        // The order is passed to the order detail page as a serialized PaymentOrderUnit under
        // "data".
        PaymentOrderUnit order = (PaymentOrderUnit) detail.getSerializableExtra("data");
        assertEquals("PAY9", order.paymentId);
        assertEquals("WAITING", order.paymentStatus);
        assertTrue(detail.getBooleanExtra("isFromCitizenTravel", false));
    }
}
