/*
 * Robolectric tests of the home tab that start the app at its splash screen, pass the intent it
 * launches into MainActivity, and then reach the view of the first ViewPager page. The helpers
 * wait for the content layout to fill. They force a RecyclerView layout so view holders exist
 * before a click. They also switch bottom navigation away and back so the page rebuilds once the
 * application has flagged a language change. Each test checks the extras of the intents that taps
 * start, the child counts of the rebuilt page, or stored language state. The coupon test also
 * walks the scan page's typed-code path through a toast, a dialog and a finished result.
 */
package com.zenrarix.userappv3.general.HomeTabPages.AppIndex;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.AppTestBase;
import com.zenrarix.userappv3.general.HomeTabPages.MainActivity;
import com.zenrarix.userappv3.general.HomeTabPages.ScanCode.ScanCodeActivity;
import com.zenrarix.userappv3.general.HomeTabPages.WebContentActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.SaleItemDetailPage.SaleItemDetailActivity;
import com.zenrarix.userappv3.general.SaleItemListPage.SaleItemListActivity;
import com.zenrarix.userappv3.general.SplashScreen;
import com.zenrarix.userappv3.general.Utility.LanguageService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab: the page built from queryAppIndex, what its banners, "more", search
 * and scan open, acquiring a coupon by its code, and newer language text from the server.
 */
public class AppIndexJobsTest extends AppTestBase {

    /**
     * Builds the splash screen fully and polls until it has queued an activity start. It then
     * builds MainActivity from that exact intent, so the main screen gets whatever extras the
     * splash chose.
     */
    private MainActivity startFromLauncher() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /**
     * Takes item 0 of the pager's FragmentPagerAdapter as the home fragment and returns its root
     * view. This needs getItem(0) to return the fragment that is already attached, because an
     * unattached fragment has no view. The casts fail if the adapter type or the first page
     * changes.
     */
    private static View homeView(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.main_fragment_view_pager);
        return ((AppIndexContentFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0)).getView();
    }

    /**
     * Blocks only until the content has at least one child, which means the first page has been
     * built; more children can still be added later.
     */
    private static LinearLayout homeContent(MainActivity main) {
        LinearLayout content = homeView(main).findViewById(R.id.content_linear_layout);
        waitFor(() -> content.getChildCount() > 0);
        return content;
    }

    /**
     * Measures at a fixed 1080 px width with unbounded height, then lays out at the measured size,
     * because no view holders exist until a layout pass runs. A position outside the laid-out rows
     * gives a null holder and a NullPointerException.
     */
    private static void click(RecyclerView recyclerView, int position) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        recyclerView.layout(0, 0, 1080, recyclerView.getMeasuredHeight());
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Home shows the page again once the first reply's newer language resource has arrived. */
    private static LinearLayout homeAfterLanguageResource(MainActivity main) {
        // Waits for the first page, then for the application flag that a newer language resource
        // was applied. Only after both does the tab switch below rebuild home with the new text.
        LinearLayout content = homeContent(main);
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        waitFor(() -> app.forceAppIndexLanguageChange);
        // Selecting a different tab and then home again is what makes home appear again; selecting
        // the home item while it is already selected would not change the selection.
        main.mBottomNavigationView.setSelectedItemId(R.id.action_account_content);
        main.mBottomNavigationView.setSelectedItemId(R.id.action_app_index_content);
        // Waits for exactly seven children, not at least seven, so a page that keeps stale
        // children or adds extra ones times out here.
        waitFor(() -> content.getChildCount() == 7);
        return content;
    }

    @Test
    public void homePageShowsBannersByLayoutAndTheCategoriesOfTheLanguageResource() {
        MainActivity main = startFromLauncher();
        LinearLayout content = homeAfterLanguageResource(main);

        // full slider of 3 banners, categories, gap, hot block (its banner picture as main item + 5 items), gap, info slider, gap
        assertEquals(3, ((RecyclerView) content.getChildAt(0)).getAdapter().getItemCount());
        RecyclerView categories = (RecyclerView) content.getChildAt(1);
        assertEquals(3, categories.getAdapter().getItemCount());
        RecyclerView hotItems = content.getChildAt(3).findViewById(R.id.block_recycler_view);
        assertEquals(6, hotItems.getAdapter().getItemCount());
        assertEquals("熱門行程", ((TextView) content.getChildAt(3).findViewById(R.id.block_title_text_view)).getText().toString());
        // its first cell shows the banner's picture at the block's height
        waitFor(() -> hotItems.getChildCount() > 1 && ((ImageView) hotItems.getChildAt(0).findViewById(R.id.item_picture_image_view)).getDrawable() != null);
        assertEquals(hotItems.getChildAt(1).getHeight(), hotItems.getChildAt(0).findViewById(R.id.item_picture_image_view).getHeight());
        // Child 5 is the info slider, which holds a single banner.
        assertEquals(1, ((RecyclerView) content.getChildAt(5)).getAdapter().getItemCount());

        // Tapping the first category starts the list screen with the category condition and that
        // category's id as queryId.
        click(categories, 0);
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(SaleItemListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("Page_Category", list.getStringExtra("condition"));
        assertEquals("C01", list.getStringExtra("queryId"));
    }

    @Test
    public void bannersMoreAndSearchOpenTheirPages() {
        MainActivity main = startFromLauncher();
        LinearLayout content = homeContent(main);
        RecyclerView slider = (RecyclerView) content.getChildAt(0);

        // Banner 0 carries a web link and opens WebContentActivity with its title and URL. Banner
        // 1 points at a sale item and opens the detail screen with its id.
        click(slider, 0);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebContentActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("春遊南投", web.getStringExtra("webContentTitle"));
        assertEquals("http://127.0.0.1:18080/pages/spring.html", web.getStringExtra("webContentURL"));

        click(slider, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(SaleItemDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("S1001", detail.getStringExtra("saleItemId"));

        // findViewById returns the first "more" link found in the content, which belongs to block
        // B010; that id comes back as queryId.
        content.findViewById(R.id.block_more_text_view).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals("Page_More", more.getStringExtra("condition"));
        assertEquals("B010", more.getStringExtra("queryId"));

        // The search container sits on the fragment's root view, outside the content layout.
        homeView(main).findViewById(R.id.search_container).performClick();
        assertEquals("Page_Search", shadowOf(main).getNextStartedActivity().getStringExtra("condition"));

        // the web page shows the banner's address under its name
        WebContentActivity page = Robolectric.buildActivity(WebContentActivity.class, web).setup().get();
        assertEquals("http://127.0.0.1:18080/pages/spring.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.web_content_view)).getLastLoadedUrl());
    }

    @Test
    public void newerLanguageTextFromTheServerIsStoredAndShownWhenHomeAppearsAgain() {
        MainActivity main = startFromLauncher();
        LinearLayout content = homeAfterLanguageResource(main);

        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        assertEquals("202601010000", app.mLanguageVersion);
        // Checks only that the saved file has content; a missing file reports length 0 and also
        // fails.
        assertTrue(new File(app.getFilesDir(), "saved_language_gdwk.txt").length() > 0);
        assertEquals("More", ((TextView) content.findViewById(R.id.block_more_text_view)).getText().toString());
    }

    @Test
    public void typedCouponCodeIsAcquiredAndAnEmptyOneIsRefused() throws Exception {
        // Logs in before the app starts, so the main screen and the scan page run with that
        // session.
        loginAs("amy@example.com", "pass1234");
        MainActivity main = startFromLauncher();
        homeContent(main);
        homeView(main).findViewById(R.id.scan_image_view).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanCodeActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(ScanCodeActivity.SCAN_TYPE_COUPON, scan.getStringExtra(ScanCodeActivity.SCAN_TYPE));

        ActivityController<ScanCodeActivity> controller = Robolectric.buildActivity(ScanCodeActivity.class, scan).setup();
        ScanCodeActivity page = controller.get();
        Button confirm = page.findViewById(R.id.coupon_button);
        // Confirming with the field still empty only shows the toast asking for a coupon number.
        confirm.performClick();
        assertEquals(LanguageService.shareInstance().getInputCouponNumber(), ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.input_coupon_number)).setText("CP-2024-0001");
        // With a code entered, the reply ends in a success dialog. Its positive button finishes
        // the page with RESULT_OK for the caller.
        confirm.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(LanguageService.shareInstance().getCouponAcquireSuccessfully(),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Polls isFinishing because the finish may happen after the button's handler has returned.
        waitFor(page::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
