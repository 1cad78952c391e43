/*
 * Tests the sale-item detail page and the pages its rows open. openItem opens a page by id and
 * waits for the purchase bar, and the tests tap rows by their text and check the activity started
 * and its extras. The tests cover the description tabs, map, video, related item, store,
 * cross-store shops and coupons, and the favourite heart for a guest and a member. They also cover
 * product mode from a ticket order, preview links with a good or a wrong token, and the purchase
 * count limits. The buying path, including signing in first, is covered too. Names, counts and
 * coordinates asserted are the test server's data.
 */
package com.zenrarix.userappv3.general.SaleItemDetailPage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenrarix.userappv3.general.AccountPages.AccountFastLogin.AccountLoginActivity;
import com.zenrarix.userappv3.general.HomeTabPages.MainActivity;
import com.zenrarix.userappv3.general.ParametersContainer;
import com.zenrarix.userappv3.general.PurchaseStepPages.a_FillOrder.FillOrderContentStepActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.SaleItemDetailPage.CouponPackagePage.CouponComponentDetailActivity;
import com.zenrarix.userappv3.general.SaleItemDetailPage.CouponPackagePage.CouponPackageActivity;
import com.zenrarix.userappv3.general.SaleItemDetailPage.CrossStorePage.CrossStoreActivity;
import com.zenrarix.userappv3.general.SaleItemDetailPage.DescriptionPage.SaleItemDescriptionActivity;
import com.zenrarix.userappv3.general.SaleItemDetailPage.DescriptionPage.SaleItemDescriptionFragment;
import com.zenrarix.userappv3.general.SaleItemDetailPage.MapPage.MapActivity;
import com.zenrarix.userappv3.general.SaleItemDetailPage.StorePage.StoreActivity;
import com.zenrarix.userappv3.general.SaleItemListPage.CatalogTestBase;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.PurchaseManager;
import com.zenrarix.userappv3.general.VideoPage.VideoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sale-item detail page, its sub-pages, favourite, product and preview modes, and buying. */
public class SaleItemDetailTest extends CatalogTestBase {

    /** The detail page as a list, the home page or a favourite opens it. */
    private static SaleItemDetailActivity openItem(String saleItemId) {
        // The intent names the activity's component explicitly, as a real launch would.
        SaleItemDetailActivity detail = open(SaleItemDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SaleItemDetailActivity.class).putExtra("saleItemId", saleItemId));
        // The purchase bar turns visible after the item loads; in product mode it never does, so
        // that test waits on another view.
        waitFor(() -> detail.findViewById(R.id.purchase_container).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static String text(Activity activity, int id) {
        // Unlike the base helper, this one trims, so surrounding whitespace in the layout's text
        // does not fail a comparison.
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    private static int heart(SaleItemDetailActivity detail) {
        // Reads which drawable resource the heart was created from, so the selected and unselected
        // states can be compared by id.
        return shadowOf(((ImageView) detail.findViewById(R.id.favorite_image_view)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rowsOpenTheDescriptionTabs_theBrief_theMap_theVideoAndARelatedItem() {
        startHome();
        SaleItemDetailActivity detail = openItem("S1002");
        assertEquals("清境農場門票", text(detail, R.id.sale_item_name_text_view));
        // the share text shows at the toolbar's end
        TextView share = detail.findViewById(R.id.toolbarRightSideTextView);
        // The share text's right edge equals the toolbar's width, so it sits at the toolbar's end.
        assertEquals(detail.findViewById(R.id.toolbar).getWidth(), share.getRight());
        // Being shown and wider than its end padding means the text really takes up room.
        assertTrue(share.isShown() && share.getWidth() > share.getPaddingEnd());

        // the main photo is repeated in front for the video, which plays from it
        RecyclerView images = detail.findViewById(R.id.image_recycler_view);
        assertEquals(4, images.getAdapter().getItemCount());
        // Position 0 holds the video entry, the one with the player icon.
        row(images, 0).findViewById(R.id.video_player_icon).performClick();
        Intent video = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://www.youtube.com/watch?v=stand-in-1002", video.getStringExtra("videoLink"));

        // the four description rows are the tabs; the tapped one is shown
        tapText(detail, LanguageService.shareInstance().getSaleItemDetailItemLimitation());
        // The limitation row opens the four-tab description page on index 3.
        SaleItemDescriptionActivity tabs = openNext(detail, SaleItemDescriptionActivity.class);
        ViewPager pager = tabs.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());
        for (Fragment page : tabs.getSupportFragmentManager().getFragments()) {
            // Fragments are matched by their pageNumber argument, so only the shown tab's text is
            // checked.
            if (page instanceof SaleItemDescriptionFragment && page.getArguments().getInt("pageNumber") == 3) {
                assertEquals("寵物不得入園。", ((TextView) page.getView().findViewById(R.id.item_description_text_view)).getText().toString().trim());
            }
        }

        tapText(detail, LanguageService.shareInstance().getMore());
        assertEquals("高山牧場，親子同遊。", text(openNext(detail, SaleItemDescriptionActivity.class), R.id.item_description_text_view));

        tapText(detail, detail.getString(R.string.catalog_map));
        MapActivity map = openNext(detail, MapActivity.class);
        // The latitude extra is compared within 1e-6 because it is a double.
        assertEquals(24.0567, map.getIntent().getDoubleExtra("latitude", 0), 1e-6);

        tapText(detail, "南投雙人住宿套票");
        // A related item opens another detail page, passing its own id.
        assertEquals("S1003", shadowOf(detail).getNextStartedActivity().getStringExtra("saleItemId"));
    }

    @Test
    public void storeCrossStoreShopsAndCouponPackageRowsOpenTheirPages() {
        startHome();
        SaleItemDetailActivity detail = openItem("S1002");

        tapText(detail, LanguageService.shareInstance().getStoreInfo());
        ListView stores = openNext(detail, StoreActivity.class).findViewById(R.id.content_list_view);
        assertEquals(1, stores.getAdapter().getCount());
        assertEquals("清境農場", ((TextView) stores.getAdapter().getView(0, null, stores).findViewById(R.id.name_text_view)).getText().toString());

        // the shops come with the package's product
        tapText(detail, LanguageService.shareInstance().getProductInfoCrossStoreTitle());
        // The cross-store page starts only after the package's product is fetched, so the test
        // waits for it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        RecyclerView shops = openNext(detail, CrossStoreActivity.class).findViewById(R.id.list_recycler_view);
        assertEquals(2, shops.getAdapter().getItemCount());

        tapText(detail, "清境農場園區優惠券");
        CouponPackageActivity coupons = openNext(detail, CouponPackageActivity.class);
        ListView couponList = coupons.findViewById(R.id.content_list_view);
        assertEquals(2, couponList.getAdapter().getCount());
        // Tapping the first coupon opens its component's detail page.
        couponList.performItemClick(couponList.getAdapter().getView(0, null, couponList), 0, 0);
        assertEquals("鮮奶一瓶", text(openNext(coupons, CouponComponentDetailActivity.class), R.id.coupon_name));
    }

    @Test
    public void guestFavouriteGoesToSignIn_memberTurnsItOnAndOff() throws Exception {
        startHome();
        SaleItemDetailActivity guest = openItem("S1003");
        guest.findViewById(R.id.favorite_image_view).performClick();
        // A guest's favourite tap goes to sign-in instead of changing the heart.
        assertEquals(AccountLoginActivity.class.getName(), nextStartedClass(guest));

        loginAs("ben@example.com", "pass5678");
        SaleItemDetailActivity member = openItem("S1003");
        assertEquals(R.drawable.shape_heart_unselect, heart(member));
        member.findViewById(R.id.favorite_image_view).performClick();
        // The heart changes only after the server replies, so the test waits for it.
        waitFor(() -> heart(member) == R.drawable.shape_heart_select);
        // A newly opened page for the same item shows the heart selected, so the favourite is kept
        // by the server.
        assertEquals(R.drawable.shape_heart_select, heart(openItem("S1003")));
        member.findViewById(R.id.favorite_image_view).performClick();
        waitFor(() -> heart(member) == R.drawable.shape_heart_unselect);
    }

    @Test
    public void productOfATicketOrderIsShownInProductMode() throws Exception {
        loginAs("amy@example.com", "pass1234");
        MainActivity main = startHome();
        main.mBottomNavigationView.setSelectedItemId(R.id.action_product_order_list);
        ListView orders = main.findViewById(R.id.product_order_list_view);
        // The order list fills after a reply once the tab is selected.
        waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getCount() > 0);
        View order = orders.getAdapter().getView(0, null, orders);
        String productName = ((TextView) order.findViewById(R.id.product_order_name)).getText().toString();
        order.findViewById(R.id.product_order_container).performClick();

        SaleItemDetailActivity product = openNext(main, SaleItemDetailActivity.class);
        // The order opens the detail page in product mode through the activityMode extra.
        assertEquals("Activity_Product", product.getIntent().getStringExtra("activityMode"));
        waitFor(() -> product.findViewById(R.id.sale_item_name_text_view) != null);
        assertEquals(productName, text(product, R.id.sale_item_name_text_view));
        // a product is shown, not bought; its store row opens the store
        assertEquals(View.GONE, product.findViewById(R.id.purchase_container).getVisibility());
        tapText(product, LanguageService.shareInstance().getStoreInfo());
        assertEquals(StoreActivity.class.getName(), nextStartedClass(product));
    }

    @Test
    public void linkPreviewsItsSaleItem_andALinkWithAWrongTokenIsRefused() {
        // A preview deep link carries the sale item id in its path and the token in its query.
        MainActivity main = open(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("zenrarix-ntbus://SaleTour/preview/S1001?token=pv-s1001")));
        SaleItemDetailActivity preview = openNext(main, SaleItemDetailActivity.class);
        waitFor(() -> preview.findViewById(R.id.purchase_container).getVisibility() == View.VISIBLE);
        assertEquals("日月潭遊湖一日遊", text(preview, R.id.sale_item_name_text_view));

        MainActivity wrong = open(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("zenrarix-ntbus://SaleTour/preview/S1001?token=old")));
        SaleItemDetailActivity refused = openNext(wrong, SaleItemDetailActivity.class);
        // A wrong token shows a toast and leaves the page unloaded.
        waitFor(() -> "This preview link is not valid".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, refused.findViewById(R.id.purchase_container).getVisibility());
    }

    @Test
    public void memberCountStaysWithinMinimumAndLimit_andBuyOpensTheFillOrderStep() throws Exception {
        loginAs("amy@example.com", "pass1234");
        startHome();
        SaleItemDetailActivity detail = openItem("S1001");
        assertEquals("1", text(detail, R.id.purchase_count_text_view));
        // Pressing minus at the minimum of 1 is refused with a toast, and the count stays at 1.
        detail.findViewById(R.id.purchase_count_sub_view).performClick();
        assertEquals(LanguageService.shareInstance().getUnderMinQuantity(), ShadowToast.getTextOfLatestToast());
        // From 1, five taps reach 6 and the sixth is refused with the over-limit toast, so the
        // limit is 6.
        for (int i = 0; i < 6; i++) {
            detail.findViewById(R.id.purchase_count_add_view).performClick();
        }
        assertEquals(LanguageService.shareInstance().getOverLimitQuantity(), ShadowToast.getTextOfLatestToast());
        assertEquals("6", text(detail, R.id.purchase_count_text_view));

        detail.findViewById(R.id.purchase_button).performClick();
        assertEquals(FillOrderContentStepActivity.class.getName(), nextStartedClass(detail));
        // Buying stores the sale item and the count statically, and the fill-order step reads them
        // from there.
        assertEquals("S1001", ParametersContainer.getSaleItemUnit().saleItemId);
        assertEquals(6, PurchaseManager.purchaseCount);

        // a closed item cannot be bought
        SaleItemDetailActivity closed = openItem("S1004");
        // A closed item's purchase button is disabled and shows an ended label.
        assertFalse(closed.findViewById(R.id.purchase_button).isEnabled());
        assertEquals("已結束", text(closed, R.id.purchase_button));
    }

    @Test
    public void guestBuyingSignsInFirst_thenGoesOnToTheFillOrderStep() throws Exception {
        startHome();
        SaleItemDetailActivity detail = openItem("S1001");
        detail.findViewById(R.id.purchase_button).performClick();
        Intent signIn = shadowOf(detail).getNextStartedActivity();
        assertEquals(AccountLoginActivity.class.getName(), signIn.getComponent().getClassName());

        loginAs("amy@example.com", "pass1234");
        // An OK sign-in result is handed back, and the page carries on to the fill-order step
        // after its reply.
        shadowOf(detail).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(FillOrderContentStepActivity.class.getName(), nextStartedClass(detail));
        assertEquals("S1001", ParametersContainer.getSaleItemUnit().saleItemId);
    }
}
