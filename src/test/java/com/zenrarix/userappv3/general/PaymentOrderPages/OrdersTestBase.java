/*
 * Shared setup for the order tests, on top of the account test base. It logs in the seed member
 * and makes server calls that put two park tickets of sale item S1002 into the cart, check that
 * cart payment out with setting PS1, and have the test server mark it paid. paidPayment chains
 * these three in that fixed order: a payment must be in the cart before checkout, and checked out
 * before it can be marked paid. The view helpers bind list rows, give views a phone-sized layout
 * so rows can be tapped, and reach a home tab's fragment through the application's tab map.
 */
package com.zenrarix.userappv3.general.PaymentOrderPages;

import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.zenrarix.userappv3.general.AccountPages.AccountTestBase;
import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.HomeTabPages.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * The order jobs' tests: they start from the account tab, the ticket tab or the cart tab, as the
 * signed-in seed member amy (her seed history holds paid, used, booked and unpaid payments).
 */
public abstract class OrdersTestBase extends AccountTestBase {

    protected static void loginAsAmy() throws Exception {
        loginAs("amy@example.com", "pass1234");
    }

    /** Adds two park tickets to the cart as the purchase steps do; returns the cart payment's id. */
    protected static String addToCart() throws Exception {
        // One TOUR_MAIN line for product P2 with spec P2A1. The purchase's own quantity repeats
        // the line's 2.
        JSONObject line = new JSONObject().put("type", "TOUR_MAIN").put("productHashid", "P2").put("mappingSpecHashid", "P2A1").put("quantity", 2);
        JSONObject purchase = new JSONObject().put("saleTourHashid", "S1002").put("quantity", 2).put("productOrderList", new JSONArray().put(line));
        // directPurchase false stores the purchase in the cart instead of buying at once. The new
        // payment's id is read from result.payment in the response.
        return post("userSaleItemPurchase", sessionRequest().put("directPurchase", false).put("purchaseData", purchase))
                .getJSONObject("result").getJSONObject("payment").getString("paymentId");
    }

    /** Checks a cart payment out by card, as the checkout step does; the payment then waits for the payment service. */
    protected static void checkout(String paymentId) throws Exception {
        JSONObject data = new JSONObject().put("paymentSettingId", "PS1").put("contactUser", "Amy Wang")
                .put("contactEmail", "amy@example.com").put("contactPhone", "0912345678").put("invoiceType", "2COPIES").put("remark", "");
        // directPurchase true confirms the cart payment with these contact and invoice details.
        // The response is not read; failures surface only in later checks.
        post("userShoppingCartConfirm", sessionRequest().put("directPurchase", true).put("paymentId", paymentId).put("paymentData", data));
    }

    /** A payment bought and reported paid by the payment service. */
    protected String paidPayment() throws Exception {
        String id = addToCart();
        checkout(id);
        // Marks the payment paid on the test server, after checkout has left it waiting for
        // payment.
        server.markPaymentPaid(id);
        return id;
    }

    /** Binds one row of a list as the list does when it shows it. */
    protected static View row(ListView list, int position) {
        // Passing null as convertView makes the adapter build a fresh row on every call. The
        // paging tests rely on binding a last row this way to make a list ask for its next page.
        return list.getAdapter().getView(position, null, list);
    }

    /** The running app on one of its home tabs; returns the tab's fragment. */
    protected static Fragment openTab(int tabId) {
        // setup runs the activity through create, start and resume, so the bottom navigation
        // exists before a tab is selected.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mBottomNavigationView.setSelectedItemId(tabId);
        // The fragment comes from the application's map keyed by tab id, so this returns null for
        // a tab the map does not hold.
        return (Fragment) ((AppApplication) main.getApplication()).mProjectObject.mHomeTabIdVsTabObjectMap.get(tabId);
    }

    /** Lays a list out on a phone-sized screen, so that its rows are bound and can be tapped. */
    protected static void layOut(View view) {
        // EXACTLY specs force a 1080 by 1920 size whatever the view's layout params say. layout
        // then places the view at the origin so its rows get bound.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
