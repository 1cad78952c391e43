/*
 * Robolectric test of the ticket tab. It first asks the server directly how many tickets are
 * available, then waits for the tab's list to show exactly that many, so list and server agree
 * before any row is used. The first row then drives three checks in order: the redeem dialog's web
 * view URL, the tap through to the product page, and switching the filter to used tickets.
 */
package com.zenrarix.userappv3.general.HomeTabPages.ProductOrder;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.PaymentOrderPages.OrdersTestBase;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.SaleItemDetailPage.SaleItemDetailActivity;
import com.zenrarix.userappv3.general.Unit.ProductOrderUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The ticket tab: tickets by status, the redeem dialog, and a ticket's product. */
public class ProductOrderJobTest extends OrdersTestBase {

    @Test
    public void ticketsAreRedeemedInTheirPageAndOpenTheirProduct() throws Exception {
        loginAsAmy();
        // Status AVAILABLE at offset 0 is read for its total count, not for one page of rows.
        int available = post("userProductOrderList", sessionRequest().put("status", "AVAILABLE").put("offset", 0)).getJSONObject("result").getInt("totalProductOrder");
        ProductOrderListFragment tab = (ProductOrderListFragment) openTab(R.id.action_product_order_list);
        ListView list = tab.getView().findViewById(R.id.product_order_list_view);
        waitFor(() -> list.getAdapter() != null && list.getCount() == available);
        ProductOrderUnit ticket = (ProductOrderUnit) list.getAdapter().getItem(0);

        row(list, 0).findViewById(R.id.exchange_button).performClick();
        Dialog redeem = ShadowDialog.getLatestDialog();
        RecyclerView cards = redeem.findViewById(R.id.redeem_code_recyclerView);
        layOut(cards);
        WebView page = cards.getChildAt(0).findViewById(R.id.redeem_web_view);
        // The expected URL joins the redeem domain resource, the ticket's redeem path, a fixed
        // v=2, the session's access token and the app's request language, in that order. Any
        // change of order or encoding breaks the equality.
        assertEquals(tab.getString(R.string.redeem_code_domain) + ticket.redeemCodeUrl + "&v=2&accessToken=" + sessionRequest().getString("accessToken")
                + "&lang=" + ((AppApplication) tab.getActivity().getApplication()).apiRequestLanguage, shadowOf(page).getLastLoadedUrl());
        redeem.findViewById(R.id.close_image_view).performClick();

        row(list, 0).findViewById(R.id.product_order_image_container).performClick();
        Intent product = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(SaleItemDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(ticket.originalProductId, product.getStringExtra("productId"));
        assertEquals(ticket.descriptorId, product.getStringExtra("descriptorId"));
        assertEquals("Activity_Product", product.getStringExtra("activityMode"));

        letLaterAnswersLand();                                          // a later answer for the first status too
        tab.getView().findViewById(R.id.used_title_text_view).performClick();
        // The wait checks both the count and the first row's status, because a late reply for
        // AVAILABLE can still replace the list after the filter changes.
        waitFor(() -> list.getCount() == 1 && "USED".equals(((ProductOrderUnit) list.getAdapter().getItem(0)).productStatus));
        View used = row(list, 0);
        // A used ticket labels its date as the redeem date followed by a full-width colon, and
        // hides its redeem panel.
        assertEquals(LanguageService.shareInstance().getRedeemDate() + "：", ((TextView) used.findViewById(R.id.product_order_effective_title)).getText().toString());
        assertEquals(View.GONE, used.findViewById(R.id.exchangePanel).getVisibility());
    }
}
