/*
 * Tests the app from its launcher screen onwards: the store version check, the bottom tabs and
 * back, the language text of the tabs, deep links, push messages and tokens, and the expired
 * session. Most tests start the splash screen through launch and then take the activity it starts
 * with enterMain, which also asserts that it is the main screen. The main screen is built from
 * that same intent, so extras from a notification tap reach it. Tests that change the shared
 * server put it back, because later tests use the same field.
 */
package com.zenrarix.userappv3.general;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.RemoteMessage;
import com.zenrarix.userappv3.general.Fcm.ZenrarixFirebaseMessagingService;
import com.zenrarix.userappv3.general.HomeTabPages.AppIndex.AppIndexContentFragment;
import com.zenrarix.userappv3.general.HomeTabPages.MainActivity;
import com.zenrarix.userappv3.general.PurchaseStepPages.PurchaseWebViewActivity;
import com.zenrarix.userappv3.general.SaleItemDetailPage.SaleItemDetailActivity;
import com.zenrarix.userappv3.general.Utility.LanguageService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start and the shared core: launcher, version check, tabs and back,
 * language text of the other tabs, links, push messages and tokens, and the expired session.
 */
public class StartJobsTest extends AppTestBase {

    private SplashScreen launch(Intent intent) {
        // A null intent starts the splash as the launcher would; a notification's saved intent can
        // be passed instead.
        return Robolectric.buildActivity(SplashScreen.class, intent).setup().get();
    }

    private MainActivity enterMain(SplashScreen splash) {
        // The splash starts the main screen asynchronously, after its version check, so the test
        // waits until an intent is queued before taking it.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Building from the splash's intent carries its extras and data into the main screen.
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    @Test
    public void launcherChecksTheStoreVersionAndOpensTheFlavourTabs() {
        // the installed build is the store's
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "2.0.0";
        server.setStoreVersion("2.0.0");
        MainActivity main = enterMain(launch(null));

        Menu menu = main.mBottomNavigationView.getMenu();
        // The four tabs and their order are fixed: home, orders, cart, account; page 0 of the
        // pager must be the home fragment.
        assertEquals(4, menu.size());
        assertEquals(R.id.action_app_index_content, menu.getItem(0).getItemId());
        assertEquals(R.id.action_product_order_list, menu.getItem(1).getItemId());
        assertEquals(R.id.action_shipping_cart_list, menu.getItem(2).getItemId());
        assertEquals(R.id.action_account_content, menu.getItem(3).getItemId());
        ViewPager pager = main.findViewById(R.id.main_fragment_view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof AppIndexContentFragment);
    }

    @Test
    public void majorVersionBehindKeepsTheUserOnTheUpdateDialog() {
        server.setStoreVersion("2.0.0");
        SplashScreen splash = launch(null);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(LanguageService.shareInstance().getUpdateNow(), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // With the store at 2.0.0 and the installed version left unchanged, the dialog offers only
        // updating. The negative button is hidden, and no activity is started, so the user cannot
        // go on.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void minorVersionBehindSuggestsAndLaterGoesOn() {
        server.setStoreVersion("1.1.0");
        SplashScreen splash = launch(null);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        // At 1.1.0 the dialog also offers a negative "later" button; tapping it must lead on to
        // the main screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Advances the main looper's clock 300 ms, so work posted with a delay after the tap gets
        // to run before enterMain waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        enterMain(splash);
    }

    @Test
    public void minorVersionBehindSuggestionClosedByBackGoesOn() {
        server.setStoreVersion("1.1.0");
        SplashScreen splash = launch(null);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        // Cancelling works like pressing back; the splash must still go on to the main screen.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        enterMain(splash);
    }

    @Test
    public void noStoreAnswerStillStartsTheApp() {
        server.stop();
        try {
            long start = System.currentTimeMillis();
            MainActivity main = enterMain(launch(null));
            // With no server at all, the version check must give up and start the main screen in
            // under five seconds.
            assertTrue(System.currentTimeMillis() - start < 5000);
            // nor does the home page answer: it says so and offers to load again
            ViewPager pager = main.findViewById(R.id.main_fragment_view_pager);
            View reload = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.reload_text_view);
            waitFor(() -> reload.getVisibility() == View.VISIBLE);
            assertEquals("網路連線不穩定", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restarted in finally, so a failed assertion still leaves the next test a running
            // server on the same port.
            server = BackendServer.start(18080);
        }
    }

    @Test
    public void backReturnsToHomeThenAsksForASecondBack() {
        MainActivity main = enterMain(launch(null));
        ViewPager pager = main.findViewById(R.id.main_fragment_view_pager);

        main.mBottomNavigationView.setSelectedItemId(R.id.action_account_content);
        assertEquals(3, pager.getCurrentItem());
        // From the account tab, the first back returns to page 0 and reselects the home item
        // instead of leaving.
        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.id.action_app_index_content, main.mBottomNavigationView.getSelectedItemId());
        main.onBackPressed();
        // A second back on the home tab only shows a toast asking for another back; the activity
        // is not finished here.
        assertEquals(LanguageService.shareInstance().getClickBackAgain(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cartTabShowsNewLanguageTextWhenItNextAppears() {
        MainActivity main = enterMain(launch(null));
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        // the first reply's newer language resource flags every tab
        waitFor(() -> app.forceShoppingCarLanguageChange);

        main.mBottomNavigationView.setSelectedItemId(R.id.action_shipping_cart_list);
        ViewPager pager = main.findViewById(R.id.main_fragment_view_pager);
        View cart = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        // The cart's empty title must show the new text; the second check pins that text to the
        // value in the newer resource.
        assertEquals(LanguageService.shareInstance().getShoppingCart(), ((TextView) cart.findViewById(R.id.empty_title_view)).getText().toString());
        assertEquals("Cart", LanguageService.shareInstance().getShoppingCart());
    }

    @Test
    public void linksOpenASaleItemPreviewOrReachThePaymentPage() {
        Uri preview = Uri.parse("zenrarix-ntbus://saleItem?saleItemId=S1001&token=pv-s1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, preview)).setup().get();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(SaleItemDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A saleItem link starts the detail screen in preview mode and hands it the whole link,
        // query included.
        assertTrue(detail.getBooleanExtra("isPreview", false));
        assertEquals(preview, detail.getParcelableExtra("previewUri"));

        // the payment service returns to the app while the payment page is open
        Robolectric.buildActivity(PurchaseWebViewActivity.class, new Intent().putExtra("purchaseURL", "/pay/P1")).setup();
        String back = "zenrarix-ntbus://paymentReturn?success=false&id=P1";
        MainActivity link = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(back))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the main looper runs, the link's main screen finishes, and success=false shows the
        // purchase-failure message in a dialog.
        assertTrue(link.isFinishing());
        assertEquals(LanguageService.shareInstance().getPurchaseFail(), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void pushMessageIsShownAndItsTapOpensTheAppWithTheLink() {
        ZenrarixFirebaseMessagingService service = Robolectric.setupService(ZenrarixFirebaseMessagingService.class);
        String link = "http://127.0.0.1:18080/pages/summer.html";
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.example")
                .addData("title", "春季優惠").addData("body", "早鳥折扣").addData("link", "http://127.0.0.1:18080/pages/spring.html").build());
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.example")
                .addData("title", "夏季優惠").addData("body", "限時折扣").addData("link", link).build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Two messages arrive, and the notification at index 0 carries the second one's title and
        // body.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("夏季優惠", shadowOf(notification).getContentTitle().toString());
        assertEquals("限時折扣", shadowOf(notification).getContentText().toString());

        // The tap's saved intent goes through the splash, like a real tap, and the main screen
        // then opens the message's link in a browser view.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity main = enterMain(launch(tap));
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getDataString());
    }

    @Test
    public void newPushTokenIsSentAsCheckDevice() {
        ZenrarixFirebaseMessagingService service = Robolectric.setupService(ZenrarixFirebaseMessagingService.class);
        service.onNewToken("fcm-token-0001");

        // A new push token is sent to the server as a check-device call; the test waits until the
        // server has recorded it.
        waitFor(() -> server.knowsDevice("fcm-token-0001"));
    }

    @Test
    public void expiredSessionLogsOutAndGoesBackToTheHomeTab() {
        RuntimeEnvironment.getApplication().getSharedPreferences("logInPre", Context.MODE_PRIVATE).edit()
                .putString("LOGIN_TYPE", "zenrarixUser").putString("LOGIN_TOKEN", "srv-tok-expired").commit();
        MainActivity main = enterMain(launch(null));

        main.mBottomNavigationView.setSelectedItemId(R.id.action_account_content);
        // Opening the account tab calls the server with that token; its answer makes the app start
        // the main screen again.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP brings the existing main screen back instead of stacking another on it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The token key is kept but its value is blanked, so reading it with a null default
        // returns empty text.
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("logInPre", Context.MODE_PRIVATE).getString("LOGIN_TOKEN", null));
    }
}
