/*
 * Drives the member's coupon screens through the shared order-test helpers, always reaching them
 * by signing in and tapping the coupon item of the account tab. The first test acquires a coupon
 * by typing its number on the scan screen, hands that screen's result back to the coupon pages,
 * and then filters the list by keyword, including a keyword with no match. The second test opens a
 * coupon's redeem code dialog, then its detail and description pages, and checks each one against
 * the list item it started from.
 */
package com.zenrarix.userappv3.general.CouponTicket;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenrarix.userappv3.general.CouponTicket.CouponDetail.CouponTicketDescriptionActivity;
import com.zenrarix.userappv3.general.CouponTicket.CouponDetail.CouponTicketDetailActivity;
import com.zenrarix.userappv3.general.CouponTicket.CouponList.CouponTicketPagesActivity;
import com.zenrarix.userappv3.general.HomeTabPages.MainActivity;
import com.zenrarix.userappv3.general.HomeTabPages.ScanCode.ScanCodeActivity;
import com.zenrarix.userappv3.general.PaymentOrderPages.OrdersTestBase;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.CouponUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The member's coupons: acquired by a typed code, searched, shown as a code and in detail. */
public class CouponJobsTest extends OrdersTestBase {

    private static CouponTicketPagesActivity openCoupons() throws Exception {
        // Sign-in comes before the tab opens, and the tap must come before openNext, which picks
        // up the page that main started.
        loginAsAmy();
        MainActivity main = openAccountTab();
        tapAccountItem("AccountContentItem_MyCoupon");
        return openNext(main, CouponTicketPagesActivity.class);
    }

    private static ListView availableList(CouponTicketPagesActivity pages) {
        // Reads position 0 of the pager as the available coupon list; getView is null until that
        // fragment has a view, so this is only called on a started activity.
        ViewPager pager = pages.findViewById(R.id.pager);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.payment_order_list_view);
    }

    private static void search(CouponTicketPagesActivity pages, String keyword) {
        ((EditText) pages.findViewById(R.id.coupon_ticket_list_search_edit_text)).setText(keyword);
        pages.findViewById(R.id.search_view).performClick();
    }

    private static boolean lists(ListView list, String name) {
        // A linear scan by item name; an empty list returns false.
        for (int i = 0; i < list.getCount(); i++) if (name.equals(((CouponUnit) list.getAdapter().getItem(i)).name)) return true;
        return false;
    }

    @Test
    public void couponIsAcquiredByTypedCodeAndFoundByKeyword() throws Exception {
        CouponTicketPagesActivity pages = openCoupons();
        ListView list = availableList(pages);
        // The wait for rows comes first; on an empty list the absence check would pass without
        // proving anything.
        waitFor(() -> list.getCount() > 0);
        assertFalse(lists(list, "紅茶拿鐵折50元"));

        pages.findViewById(R.id.button1).performClick();
        // The started intent is kept because it has to go back into receiveResult as the request
        // the result answers.
        Intent scanIntent = shadowOf(pages).getNextStartedActivity();
        // The extra tells the scan screen which kind of code it is reading, here a coupon.
        assertEquals(ScanCodeActivity.SCAN_TYPE_COUPON, scanIntent.getStringExtra(ScanCodeActivity.SCAN_TYPE));
        ScanCodeActivity scan = open(ScanCodeActivity.class, scanIntent);
        ((EditText) scan.findViewById(R.id.input_coupon_number)).setText("CP-2024-0001");
        scan.findViewById(R.id.coupon_button).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Pressing the alert's positive button confirms the acquired coupon before the scan
        // screen's result is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The scan activity was built separately, so its result code and intent are delivered to
        // the pages explicitly; the list is then awaited until the new coupon appears.
        shadowOf(pages).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        waitFor(() -> lists(list, "紅茶拿鐵折50元"));

        // A keyword taken from the new coupon's name narrows the list to exactly one row, and an
        // unknown keyword empties it.
        search(pages, "紅茶");
        waitFor(() -> list.getCount() == 1);
        search(pages, "no such coupon");
        waitFor(() -> list.getCount() == 0);
        // With no results, the empty view shows the no-result title from LanguageService and hides
        // its action button.
        assertEquals(LanguageService.shareInstance().getSearchNoResultTitle(), ((TextView) list.getEmptyView().findViewById(R.id.empty_title_view)).getText().toString());
        assertEquals(View.GONE, list.getEmptyView().findViewById(R.id.empty_button).getVisibility());
    }

    @Test
    public void couponShowsItsCodeAndItsDetailWithDescription() throws Exception {
        CouponTicketPagesActivity pages = openCoupons();
        // The search runs before the list is read, so the wait checks both that rows exist and
        // that the first row is the expected coupon, not a stale unfiltered first row.
        search(pages, "鮮奶");
        ListView list = availableList(pages);
        waitFor(() -> list.getCount() > 0 && "鮮奶一瓶".equals(((CouponUnit) list.getAdapter().getItem(0)).name));
        // This list item is the reference for the PIN, name and description checked later.
        CouponUnit coupon = (CouponUnit) list.getAdapter().getItem(0);

        row(list, 0).findViewById(R.id.redeem).performClick();
        Dialog code = ShadowDialog.getLatestDialog();
        // The dialog shows the coupon's redeemCode with a "PIN : " prefix.
        assertEquals("PIN : " + coupon.redeemCode, ((TextView) code.findViewById(R.id.redeem_code_pin_code)).getText().toString());
        // The code dialog is closed before the row body is tapped, so the next page started is the
        // detail.
        code.findViewById(R.id.close_image_view).performClick();

        row(list, 0).findViewById(R.id.content_container_view).performClick();
        CouponTicketDetailActivity detail = openNext(pages, CouponTicketDetailActivity.class);
        TextView name = detail.findViewById(R.id.coupon_name);
        // The detail fills its name asynchronously, hence the wait until it matches.
        waitFor(() -> coupon.name.equals(name.getText().toString()));
        detail.findViewById(R.id.product_description_text_view).performClick();
        CouponTicketDescriptionActivity description = openNext(detail, CouponTicketDescriptionActivity.class);
        // The description page receives the coupon's description as its "data" extra.
        assertEquals(coupon.description, description.getIntent().getStringExtra("data"));
    }
}
