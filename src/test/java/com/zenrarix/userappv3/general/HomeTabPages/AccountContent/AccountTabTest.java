/*
 * Tests the account tab of MainActivity: the header and badges for a signed-in member, where each
 * menu item leads, the language picker, the customer service call behind the phone permission, and
 * how a session the server rejects is cleared. Badge values are compared with what the profile
 * endpoint returns at that moment, so the test follows the server data instead of fixed numbers.
 * The language and session tests work on the AppApplication instance and the "logInPre"
 * preferences shared by the whole app. Helpers read the tab through accountTab and tap items by
 * their action tag.
 */
package com.zenrarix.userappv3.general.HomeTabPages.AccountContent;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenrarix.userappv3.general.AccountPages.AccountTestBase;
import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.CouponTicket.CouponList.CouponTicketPagesActivity;
import com.zenrarix.userappv3.general.Favorite.MyFavoriteListActivity;
import com.zenrarix.userappv3.general.FrequentUsed.List.FrequentUsedActivity;
import com.zenrarix.userappv3.general.HomeTabPages.MainActivity;
import com.zenrarix.userappv3.general.HomeTabPages.WebContentActivity;
import com.zenrarix.userappv3.general.BookingOrder.BookingOrderList.BookingOrderPagesActivity;
import com.zenrarix.userappv3.general.PaymentOrderPages.PaymentOrderPagesActivity;
import com.zenrarix.userappv3.general.PromoTicket.PromoList.PromoTicketPagesActivity;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Utility.LanguageService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account tab, and the server's "not logged in" answer. */
public class AccountTabTest extends AccountTestBase {

    private static TextView headerName() {
        // Shows the member's name when signed in, and the login label otherwise, as the language
        // test checks.
        return accountTab().getView().findViewById(R.id.account_name_text_view);
    }

    private static String badge(String actionName) {
        TextView count = accountTab().getView().findViewWithTag(actionName).findViewById(R.id.focus_count_text_view);
        // A hidden count reads as "", matching the expectation below that maps 0 to "" and, for
        // example, 3 to "3".
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    private static String opens(MainActivity main, String actionName) {
        tapAccountItem(actionName);
        // getNextStartedActivity consumes the start, so each call sees only the activity its own
        // tap opened.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void signedInTabShowsTheMemberTheBadgesAndOpensEachItem() throws Exception {
        loginAs("amy@example.com", "pass1234");
        MainActivity main = openAccountTab();
        // The header name arrives after the profile loads, hence the wait.
        waitFor(() -> "Amy Wang".equals(headerName().getText().toString()));

        // The same profile request is made here, so the expected badges use the server's current
        // counts.
        JSONObject header = post("userProfileDetail", sessionRequest()).getJSONObject("header");
        int payments = header.getInt("paymentConfirmCount");
        assertEquals(payments == 0 ? "" : String.valueOf(payments), badge("AccountContentItem_MyPayment"));
        int coupons = header.getInt("couponCount");
        assertEquals(coupons == 0 ? "" : String.valueOf(coupons), badge("AccountContentItem_MyCoupon"));

        // The flavour's menu: no smart card or credit card rows.
        assertNull(accountTab().getView().findViewWithTag("AccountContentItem_MySmartCard"));
        assertNull(accountTab().getView().findViewWithTag("AccountContentItem_MyCreditCard"));
        assertEquals(PaymentOrderPagesActivity.class.getName(), opens(main, "AccountContentItem_MyPayment"));
        assertEquals(BookingOrderPagesActivity.class.getName(), opens(main, "AccountContentItem_MyBooking"));
        assertEquals(PromoTicketPagesActivity.class.getName(), opens(main, "AccountContentItem_MyPromo"));
        assertEquals(CouponTicketPagesActivity.class.getName(), opens(main, "AccountContentItem_MyCoupon"));
        assertEquals(MyFavoriteListActivity.class.getName(), opens(main, "AccountContentItem_MyFavorite"));
        assertEquals(FrequentUsedActivity.class.getName(), opens(main, "AccountContentItem_MyGeneralInfo"));
        tapAccountItem("AccountContentItem_MyAbout");
        // About opens web content with the about title and a URL extra.
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(WebContentActivity.class.getName(), about.getComponent().getClassName());
        assertEquals(LanguageService.shareInstance().getAbout(), about.getStringExtra("webContentTitle"));
        assertNotNull(about.getStringExtra("webContentURL"));
    }

    @Test
    public void pickedLanguageRetitlesTheTabsAndTheApiLanguage() {
        // No sign-in happens here, so the header shows the guest label.
        AppApplication app = app();
        MainActivity main = openAccountTab();

        tapAccountItem("AccountContentItem_MySetting");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The row is chosen by the index of "en_US" in the supported list, so list order does not
        // matter.
        shadowOf(dialog.getListView()).performItemClick(app.mSupportLanguageList.indexOf("en_US"));

        // One pick changes the API language and retitles the bottom tab, the menu rows and the
        // guest header.
        assertEquals("en_US", app.apiRequestLanguage);
        assertEquals("Account", main.mBottomNavigationView.getMenu().findItem(R.id.action_account_content).getTitle().toString());
        TextView favourites = accountTab().getView().findViewWithTag("AccountContentItem_MyFavorite").findViewById(R.id.content_text_view);
        assertEquals("My favourites", favourites.getText().toString());
        assertEquals("Log in", headerName().getText().toString());
    }

    @Test
    public void customerServiceCallsTheFlavoursNumberOnceAllowed() {
        // Location was allowed before, so the home screen's own permission request is not pending.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = openAccountTab();
        // Calls the presenter's click handler directly instead of tapping a row.
        accountTab().mFragmentPresenter.accountContentGeneralItemOnClick("AccountContentItem_MyAssistant");

        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        shadowOf(main).getNextStartedActivity();   // the system's permission screen
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The permission is granted in the shadow application and also reported as granted in the
        // callback, so the result handler goes on to start the call.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number is the project object's account service string with "<Phone>" removed; for
        // example "<Phone>123" gives "tel:123".
        assertEquals("tel:" + app().mProjectObject.getAccountService().replace("<Phone>", ""), call.getDataString());
    }

    private static AppApplication app() {
        // Robolectric's application here is the app's own AppApplication.
        return (AppApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void sessionTheServerNoLongerKnowsIsDropped() {
        // Stores a login token the server no longer knows; commit writes synchronously, so the tab
        // reads it when it opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("logInPre", Context.MODE_PRIVATE).edit()
                .putString("LOGIN_TYPE", "zenrarixUser").putString("LOGIN_TOKEN", "ended-session").commit();
        openAccountTab();
        // The token is cleared to "" once the server answers that the session is unknown, and a
        // toast is shown.
        waitFor(() -> "".equals(RuntimeEnvironment.getApplication().getSharedPreferences("logInPre", Context.MODE_PRIVATE)
                .getString("LOGIN_TOKEN", "")));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        tapAccountItem("AccountContentItem_MyFavorite");
        // After the drop, a member-only item leads to the login page.
        assertTrue(shadowOf(accountTab().getActivity()).getNextStartedActivity().getComponent().getClassName().endsWith("AccountLoginActivity"));
    }
}
