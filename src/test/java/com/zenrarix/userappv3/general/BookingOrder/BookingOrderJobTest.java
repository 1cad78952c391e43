/*
 * Opens the member's bookings from the account tab's row and checks one status tab that is empty
 * and one that holds a single booking. It then opens that booking's detail and checks the detail's
 * text against the list item's data. Each tab's list is reached by selecting the tab and taking
 * that page's fragment from the ViewPager's adapter.
 */
package com.zenrarix.userappv3.general.BookingOrder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenrarix.userappv3.general.BookingOrder.BookingOrderDetail.BookingOrderDetailActivity;
import com.zenrarix.userappv3.general.BookingOrder.BookingOrderList.BookingOrderPagesActivity;
import com.zenrarix.userappv3.general.HomeTabPages.MainActivity;
import com.zenrarix.userappv3.general.PaymentOrderPages.OrdersTestBase;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Unit.BookingOrderUnit;
import com.zenrarix.userappv3.general.Utility.LanguageService;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The member's bookings by status, and one booking's detail. */
public class BookingOrderJobTest extends OrdersTestBase {

    /**
     * The tab is selected first, then instantiateItem gives the fragment for that position. The
     * list is looked up by id in that fragment's view.
     */
    private static ListView tabList(BookingOrderPagesActivity pages, int tab) {
        ((TabLayout) pages.findViewById(R.id.tabs)).getTabAt(tab).select();
        ViewPager pager = pages.findViewById(R.id.pager);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView().findViewById(R.id.payment_order_list_view);
    }

    @Test
    public void bookingsByStatusAndOneBookingsDetail() throws Exception {
        loginAsAmy();
        MainActivity main = openAccountTab();
        tapAccountItem("AccountContentItem_MyBooking");
        BookingOrderPagesActivity pages = openNext(main, BookingOrderPagesActivity.class);
        // The second tab is read first. An empty view being set marks its list as loaded and found
        // empty.
        ListView expired = tabList(pages, 1);
        waitFor(() -> expired.getEmptyView() != null);
        assertEquals(View.VISIBLE, expired.getEmptyView().getVisibility());

        ListView booked = tabList(pages, 0);
        // The first tab is expected to hold exactly one booking once its reply has arrived.
        waitFor(() -> booked.getCount() == 1);
        // The list item is kept so the detail's product and store text can be compared with the
        // data the list was given.
        BookingOrderUnit booking = (BookingOrderUnit) booked.getAdapter().getItem(0);
        booked.performItemClick(row(booked, 0), 0, 0);
        BookingOrderDetailActivity detail = openNext(pages, BookingOrderDetailActivity.class);
        LinearLayout rows = detail.findViewById(R.id.content_linear_layout);
        // The detail's rows are built after its reply arrives; four are expected, and the second
        // is the store row.
        waitFor(() -> rows.getChildCount() == 4);
        assertEquals(booking.displayName, ((TextView) detail.findViewById(R.id.product_name_text_view)).getText().toString());
        // The store title is the language service's text followed by a full-width colon.
        assertEquals(LanguageService.shareInstance().getBookingStore() + "：", ((TextView) rows.getChildAt(1).findViewById(R.id.title_text_view)).getText().toString());
        assertEquals(booking.storeName, ((TextView) rows.getChildAt(1).findViewById(R.id.content_text_view)).getText().toString());
    }
}
