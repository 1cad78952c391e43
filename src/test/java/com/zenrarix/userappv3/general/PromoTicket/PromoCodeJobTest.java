/*
 * Tests that a member with no promo codes can acquire codes by typing them on the scan page, and
 * then sees them in the promo list, including the list's paging. The scan page is opened from the
 * list's button. Because its result is not routed back on its own, backFromScan waits for the page
 * to finish and delivers its result to the list, which then shows a toast and reloads. Further
 * codes are acquired directly on the server to fill a first page of four, so the test can check
 * that reaching the end of a full page asks for the next one.
 */
package com.zenrarix.userappv3.general.PromoTicket;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrarix.userappv3.general.HomeTabPages.MainActivity;
import com.zenrarix.userappv3.general.HomeTabPages.ScanCode.ScanCodeActivity;
import com.zenrarix.userappv3.general.PaymentOrderPages.OrdersTestBase;
import com.zenrarix.userappv3.general.PromoTicket.PromoList.PromoTicketPagesActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Utility.LanguageService;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member's promo codes, and one acquired by its typed code. */
public class PromoCodeJobTest extends OrdersTestBase {

    /**
     * Fills the coupon field and presses its button. The scan page finishes only when the server
     * accepts the code.
     */
    private static void type(ScanCodeActivity scan, String code) {
        ((EditText) scan.findViewById(R.id.input_coupon_number)).setText(code);
        scan.findViewById(R.id.coupon_button).performClick();
    }

    @Test
    public void promoCodeIsAcquiredByItsCodeAndListed() throws Exception {
        loginAs("ben@example.com", "pass5678");                                  // no promo codes yet
        MainActivity main = openAccountTab();
        tapAccountItem("AccountContentItem_MyPromo");
        PromoTicketPagesActivity promos = openNext(main, PromoTicketPagesActivity.class);
        ListView list = promos.findViewById(R.id.promo_list_view);
        View empty = promos.findViewById(R.id.empty_view);
        // The empty view becomes visible once the first load returns no codes, so this wait also
        // waits for that load.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);

        ScanCodeActivity scan = openScan(promos);
        // The promo list must open the scan page in promo mode.
        assertEquals(ScanCodeActivity.SCAN_TYPE_PROMO, scan.getIntent().getStringExtra(ScanCodeActivity.SCAN_TYPE));
        type(scan, "WELCOME5");
        // An unknown code only raises a toast and leaves the scan page open.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(scan.isFinishing());

        type(scan, "WELCOME50");
        backFromScan(promos, scan);
        assertEquals(LanguageService.shareInstance().getCreateSuccess(), ShadowToast.getTextOfLatestToast());
        waitFor(() -> list.getCount() == 1);
        assertTrue(((TextView) row(list, 0).findViewById(R.id.promo_name)).getText().toString().startsWith("歡迎禮折50("));
        assertEquals(View.GONE, empty.getVisibility());

        // These two codes are acquired straight on the server, so the list shows them only at its
        // next reload, after the scan below.
        post("userPromoCodeOrderAcquire", sessionRequest().put("code", "SPRING20"));
        post("userPromoCodeOrderAcquire", sessionRequest().put("code", "HELLO100"));
        acquireByScan(promos, "SUMMER30");
        waitFor(() -> list.getCount() == 4);                                           // a full first page
        row(list, 3);                                                                  // its last row, no more to ask
        acquireByScan(promos, "AUTUMN40");                                             // reloads at the same length
        waitFor(() -> {
            // Binding the current last row on every retry keeps asking for the next page until the
            // list holds five rows.
            row(list, list.getCount() - 1);                                            // scrolled to the end
            return list.getCount() == 5;                                               // then asks for the next page
        });
    }

    /** The scan page that the promo list's scan button opens. */
    private static ScanCodeActivity openScan(PromoTicketPagesActivity promos) {
        promos.findViewById(R.id.button1).performClick();
        return open(ScanCodeActivity.class, shadowOf(promos).getNextStartedActivity());
    }

    /** Waits for the scan page to close and hands its result back to the promo list. */
    private static void backFromScan(PromoTicketPagesActivity promos, ScanCodeActivity scan) {
        waitFor(scan::isFinishing);
        // The scan page's own starting intent serves as the request intent when its result is
        // handed to the list.
        shadowOf(promos).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
    }

    private static void acquireByScan(PromoTicketPagesActivity promos, String code) {
        ScanCodeActivity scan = openScan(promos);
        type(scan, code);
        backFromScan(promos, scan);
    }
}
