/*
 * Base class for tests that start in the account area, built on AppTestBase's per-test server.
 * Before each test it starts the Facebook SDK with every background task discarded, then sends one
 * signed-out index query and waits until the app's language version changes. The helpers open
 * MainActivity on the account tab and reach that tab's fragment through the application's tab map.
 * They also tap tab rows by tag, press dialog buttons and click views by id. All helpers are
 * static and share state only through the application object and the main looper.
 */
package com.zenrarix.userappv3.general.AccountPages;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.facebook.FacebookSdk;
import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.AppTestBase;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.HomeTabPages.AccountContent.AccountContentFragment;
import com.zenrarix.userappv3.general.HomeTabPages.MainActivity;
import com.zenrarix.userappv3.general.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs' tests: each starts from the account tab of the running app, or from the screen
 * that opens the job.
 */
public abstract class AccountTestBase extends AppTestBase {

    /**
     * The Facebook SDK is started as its init provider does in the app (its background work, which
     * would call Facebook's servers, is not run here); and the app's texts, which come from the
     * language resource it fetches after its first reply, are let settle so they do not change
     * language while a test reads them.
     */
    @Before
    public void startApp() {
        // The executor is set before initialization, so any task the SDK queues during or after it
        // is dropped and never runs.
        FacebookSdk.setExecutor(task -> { });
        // The initialization is guarded because SDK state is static and can outlive an earlier
        // test in the same class loader.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        }

        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        // The language version before any reply is kept so the wait below can tell when a reply
        // has replaced it.
        String noText = app.mLanguageVersion;
        HashMap<String, Object> request = new HashMap<>();
        // Empty login type and token make the index query as a signed-out client.
        request.put("loginType", "");
        request.put("accessToken", "");
        new MainPresenter(app).query("queryAppIndex", request);
        // If no reply ever changes the version, waitFor fails the test after its ten-second
        // deadline.
        waitFor(() -> !noText.equals(app.mLanguageVersion));
    }

    protected static MainActivity openAccountTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting the bottom navigation item is what switches MainActivity to the account tab.
        main.mBottomNavigationView.setSelectedItemId(R.id.action_account_content);
        return main;
    }

    protected static AccountContentFragment accountTab() {
        // The fragment comes from the application's map of tab id to tab object, keyed by the
        // account item's id.
        return (AccountContentFragment) ((AppApplication) RuntimeEnvironment.getApplication())
                .mProjectObject.mHomeTabIdVsTabObjectMap.get(R.id.action_account_content);
    }

    /** Taps the account tab row with this action name. */
    protected static void tapAccountItem(String actionName) {
        // The click goes to the row's inner container view, not to the tagged row itself. A
        // missing tag or container throws NullPointerException.
        accountTab().getView().findViewWithTag(actionName).findViewById(R.id.item_container_linear_layout).performClick();
    }

    /** Presses a dialog's positive button; the dialog hands the press on through the main looper. */
    protected static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the posted click handling before confirm returns, so callers
        // can check its effects at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        // A view id that is missing from the activity's layout gives null here, and the click then
        // throws NullPointerException.
        View view = activity.findViewById(id);
        view.performClick();
    }
}
