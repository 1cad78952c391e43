/*
 * Tests the member's payment order pages. Covered: the status tabs with paging and cancelling an
 * overdue payment, a paid payment's detail with its redeem code and refund, unpaid payments that
 * show store barcodes or reopen the card payment page, one package's tickets, and passing a
 * payment with flights through a parcel. Each UI test logs in, may create payments through the
 * base class's server calls, then opens the account tab's payment entry. tabList selects a tab and
 * fetches that tab's fragment from the pager adapter. openDetail taps a row's main area, then
 * waits for the detail page's package list to fill.
 */
package com.zenrarix.userappv3.general.PaymentOrderPages;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.HomeTabPages.MainActivity;
import com.zenrarix.userappv3.general.PaymentOrderPages.PaymentOrderDetail.PaymentOrderDetailActivity;
import com.zenrarix.userappv3.general.PaymentOrderPages.PaymentOrderPackage.PaymentPackageProductListActivity;
import com.zenrarix.userappv3.general.PurchaseStepPages.PurchaseWebViewActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.SaleItemDetailPage.SaleItemDetailActivity;
import com.zenrarix.userappv3.general.Unit.PackageTourOrderUnit;
import com.zenrarix.userappv3.general.Unit.PaymentOrderUnit;
import com.zenrarix.userappv3.general.Unit.ProductOrderUnit;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member's payment orders by status, one payment's detail, and one package's tickets. */
public class PaymentOrderJobsTest extends OrdersTestBase {

    /**
     * Opens the payment pages from the account tab's payment item and returns the activity that
     * tap started.
     */
    private static PaymentOrderPagesActivity openPayments() {
        MainActivity main = openAccountTab();
        tapAccountItem("AccountContentItem_MyPayment");
        return openNext(main, PaymentOrderPagesActivity.class);
    }

    private static ListView tabList(PaymentOrderPagesActivity pages, int tab) {
        ((TabLayout) pages.findViewById(R.id.tabs)).getTabAt(tab).select();
        ViewPager pager = pages.findViewById(R.id.pager);
        // Asks the pager's adapter for the fragment at the selected position, so the list read
        // below belongs to the tab just selected.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        return page.getView().findViewById(R.id.payment_order_list_view);
    }

    @Test
    public void paymentsByStatusArePagedAndAnOverdueOneIsCancelled() throws Exception {
        loginAsAmy();
        PaymentOrderPagesActivity pages = openPayments();
        ListView all = tabList(pages, 0);
        // The all tab first shows four rows while the total text reports five payments, so one
        // more page is still to load.
        waitFor(() -> all.getCount() == 4);
        TextView total = pages.findViewById(R.id.orderText);
        assertEquals(LanguageService.shareInstance().getProductOrderOrderQuantity().replace("{0}", "5"), total.getText().toString());
        // Binding row 3, the last loaded row, is what makes the list ask for the next page.
        row(all, 3);
        row(all, 3);                                                    // bound again before the page arrives
        waitFor(() -> all.getCount() == 5);
        // Lets any late duplicate answer arrive before the count is read again; a second request
        // would show up as extra rows.
        letLaterAnswersLand();
        assertEquals(5, all.getCount());                                // the page was asked for once

        ListView paid = tabList(pages, 1);
        waitFor(() -> paid.getCount() == 3);
        ListView unpaid = tabList(pages, 2);
        waitFor(() -> unpaid.getCount() == 1);
        // The unpaid payment is a BARCODE one, so tapping its status area opens its detail page
        // rather than a payment page.
        assertEquals("BARCODE", ((PaymentOrderUnit) unpaid.getAdapter().getItem(0)).paymentPayType);
        row(unpaid, 0).findViewById(R.id.status_content_container).performClick();         // pay: its codes, on the detail page
        assertEquals(PaymentOrderDetailActivity.class.getName(), shadowOf(pages).getNextStartedActivity().getComponent().getClassName());

        ListView overdue = tabList(pages, 3);
        waitFor(() -> overdue.getCount() == 1);
        // In the overdue tab the same status area asks to delete the payment instead.
        row(overdue, 0).findViewById(R.id.status_content_container).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(LanguageService.shareInstance().getDeletePaymentConfirm(), ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // Confirming deletes the payment on the server. The reloaded tab is then empty and shows
        // its empty view.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> overdue.getCount() == 0);
        assertEquals(View.VISIBLE, overdue.getEmptyView().getVisibility());
    }

    private static PaymentOrderDetailActivity openDetail(PaymentOrderPagesActivity pages, int tab, int position) {
        ListView list = tabList(pages, tab);
        // The wait ensures the row at the position exists before it is bound and tapped.
        waitFor(() -> list.getCount() > position);
        row(list, position).findViewById(R.id.main_content_container).performClick();
        PaymentOrderDetailActivity detail = openNext(pages, PaymentOrderDetailActivity.class);
        LinearLayout packages = detail.findViewById(R.id.packageTourOrderList_linear_layout);
        // Exactly one package is expected, which holds for the single-line payments addToCart
        // creates.
        waitFor(() -> packages.getChildCount() == 1);
        return detail;
    }

    @Test
    public void paidPaymentShowsItsPackageAndCodeAndIsRefundedOnceAgreed() throws Exception {
        loginAsAmy();
        String paymentId = paidPayment();
        // Tab 1 lists paid payments, and the new paid payment is expected at position 0, ahead of
        // the seed history.
        PaymentOrderDetailActivity detail = openDetail(openPayments(), 1, 0);
        PackageTourOrderUnit pkg = (PackageTourOrderUnit) ((LinearLayout) detail.findViewById(R.id.packageTourOrderList_linear_layout)).getChildAt(0).getTag();
        assertEquals("園區門票", pkg.productOrderList.get(0).productName);

        detail.findViewById(R.id.qrcode_image_view).performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        // The PIN shown in the dialog must equal the redeem code the server reports for the same
        // payment.
        String code = post("userPaymentDetail", sessionRequest().put("paymentId", paymentId)).getJSONObject("result").getString("paymentRedeemCode");
        assertEquals("PIN : " + code, ((TextView) qr.findViewById(R.id.redeem_code_pin_code)).getText().toString());
        ImageView qrImage = qr.findViewById(R.id.redeem_code_image_code);
        waitFor(() -> qrImage.getDrawable() instanceof BitmapDrawable);                      // the stand-in's QR code of it
        qr.findViewById(R.id.close_image_view).performClick();

        detail.findViewById(R.id.refund_text_view).performClick();
        Dialog refund = ShadowDialog.getLatestDialog();
        assertFalse(((TextView) refund.findViewById(R.id.content_view)).getText().toString().isEmpty());   // the refund terms
        TextView confirm = refund.findViewById(R.id.confirm_view);
        // The refund confirm button stays disabled until the agreement box is checked.
        assertFalse(confirm.isEnabled());
        refund.findViewById(R.id.checkAgreed).performClick();
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // A successful refund closes the detail page with a toast, and the server then reports the
        // payment as REFUND.
        waitFor(detail::isFinishing);
        assertEquals(LanguageService.shareInstance().getPaymentRefundApplySuccess(), ShadowToast.getTextOfLatestToast());
        assertEquals("REFUND", post("userPaymentDetail", sessionRequest().put("paymentId", paymentId)).getJSONObject("result").getString("paymentStatus"));
    }

    @Test
    public void unpaidPaymentsShowTheirStoreBarcodesOrReopenThePaymentPage() throws Exception {
        loginAsAmy();
        String cardPayment = addToCart();
        // The card payment is checked out but never marked paid, so it sits in the unpaid tab at
        // position 0. The seed's barcode payment moves to position 1.
        checkout(cardPayment);
        PaymentOrderPagesActivity pages = openPayments();
        PaymentOrderDetailActivity barcode = openDetail(pages, 2, 1);
        barcode.findViewById(R.id.purchase_text_view).performClick();
        Dialog codes = ShadowDialog.getLatestDialog();
        // A barcode payment's dialog shows the store code images and hides the virtual account
        // part.
        assertEquals(View.VISIBLE, codes.findViewById(R.id.code3_image_view).getVisibility());
        assertEquals(View.GONE, codes.findViewById(R.id.virtual_account_view).getVisibility());

        PaymentOrderDetailActivity card = openDetail(pages, 2, 0);
        card.findViewById(R.id.purchase_text_view).performClick();
        Intent payPage = shadowOf(card).getNextStartedActivity();
        assertEquals(PurchaseWebViewActivity.class.getName(), payPage.getComponent().getClassName());
        // For the card payment the pay button opens the web payment page. Its path is built from
        // the payment id and the CREDIT_CARD pay type.
        assertEquals("/pay/" + cardPayment + "?payType=CREDIT_CARD", payPage.getStringExtra("purchaseURL"));
    }

    @Test
    public void packageListsItsTicketsWithTheirRedeemPageAndProduct() throws Exception {
        loginAsAmy();
        paidPayment();
        PaymentOrderDetailActivity detail = openDetail(openPayments(), 1, 0);
        ((LinearLayout) detail.findViewById(R.id.packageTourOrderList_linear_layout)).getChildAt(0).performClick();
        PaymentPackageProductListActivity products = openNext(detail, PaymentPackageProductListActivity.class);
        // The ticket is read back from the serialized package the detail page passed as data, so
        // the checks below compare against what the page received.
        ProductOrderUnit ticket = ((PackageTourOrderUnit) products.getIntent().getSerializableExtra("data")).productOrderList.get(0);
        LinearLayout rows = products.findViewById(R.id.content_linear_layout);

        rows.getChildAt(0).findViewById(R.id.qrcode_image_view).performClick();
        Dialog redeem = ShadowDialog.getLatestDialog();
        WebView page = redeem.findViewById(R.id.redeem_web_view);
        // The redeem page URL joins, in this order: the domain string resource, the ticket's
        // redeem path, a version parameter, the session's access token and the app's API language.
        assertEquals(products.getString(R.string.redeem_code_domain) + ticket.redeemCodeUrl + "&v=2&accessToken=" + sessionRequest().getString("accessToken")
                + "&lang=" + ((AppApplication) products.getApplication()).apiRequestLanguage, shadowOf(page).getLastLoadedUrl());
        redeem.findViewById(R.id.close_view).performClick();
        assertFalse(redeem.isShowing());

        // Tapping the second row opens the sale item detail in product mode for the first ticket's
        // product id.
        rows.getChildAt(1).performClick();
        Intent product = shadowOf(products).getNextStartedActivity();
        assertEquals(SaleItemDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(ticket.productId, product.getStringExtra("productId"));
        assertEquals("Activity_Product", product.getStringExtra("activityMode"));
    }

    @Test
    public void paymentCarryingFlightsCanBeHandedToItsDetailPage() throws Exception {
        JSONObject flight = new JSONObject().put("flightNo", "CI100");
        // JsonToMapUtility turns the nested JSON into maps and lists, which the PaymentOrderUnit
        // constructor reads to build its flight units.
        Map<String, Object> payment = JsonToMapUtility.toMap(new JSONObject().put("paymentId", "PAY1")
                .put("flightInfo", new JSONObject().put("flightList", new JSONArray().put(flight))));
        Intent detail = new Intent().putExtra("data", new PaymentOrderUnit(payment));
        // Writing the intent to a parcel and reading it back serializes the PaymentOrderUnit. This
        // fails if the flight units built from flightInfo.flightList cannot be serialized.
        Parcel parcel = Parcel.obtain();
        detail.writeToParcel(parcel, 0);
        // The read position must go back to 0 after writing, or createFromParcel starts reading at
        // the end of the data.
        parcel.setDataPosition(0);
        PaymentOrderUnit handed = (PaymentOrderUnit) Intent.CREATOR.createFromParcel(parcel).getSerializableExtra("data");
        assertEquals("CI100", handed.lionGroupFlightUnitList.get(0).flightNo);
    }
}
