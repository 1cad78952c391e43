/*
 * Sets up every job test: the Robolectric runner, a backend server started for each test on the
 * port the app is configured for, and a teardown that resets state shared between tests. Replies
 * reach the app on other threads and post back to the main thread. For that reason waitFor polls
 * its condition while idling the main looper by hand. Tests reach the server two ways: through the
 * app, and directly through post as a second client. loginAs writes the returned session into the
 * "logInPre" preferences, where the app and sessionRequest read it.
 */
package com.zenrarix.userappv3.general;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Looper;

import com.dorverel.eticket.query.ApiQueryManager;
import com.zenrarix.userappv3.general.Base.MainPresenter;
import com.zenrarix.userappv3.general.DB.LanguageDBHandler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the app's job tests: the backend stand-in listens where the app's server setting points
 * (127.0.0.1:18080) for each test, fresh from its seed data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Each test gets a new server, so data changed by one test does not carry into the next.
     */
    protected BackendServer server;

    @Before
    public void startServer() {
        // The port has to match the one that post's URL and the app's server setting use.
        server = BackendServer.start(18080);
    }

    @After
    public void stopServer() throws Exception {
        // Work that the last replies started on other threads posts back to the main thread: let it land while
        // this test's app still stands, not in the next test's.
        for (int i = 0; i < 5; i++) {
            // The no-op goes onto AsyncTask's serial executor, so tasks queued before it have
            // finished when the latch opens. If it never opens, the wait gives up after ten
            // seconds without failing.
            CountDownLatch queued = new CountDownLatch(1);
            AsyncTask.execute(queued::countDown);
            queued.await(10, TimeUnit.SECONDS);
            // The short sleep lets work that those tasks handed to other threads post its results.
            // Idling then runs those results on the main thread. Five rounds cover work that
            // starts further work.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server stops only after the drain rounds, so requests made during those rounds still
        // reach a running server.
        server.stop();
        // The app keeps these in static fields, which outlive a test in Robolectric's shared class loader:
        // the next test's app must open its own login preferences, language table and query manager.
        Field logInPre = MainPresenter.class.getDeclaredField("logInPre");
        // The field is private and static, so reflection is needed to clear it. Setting it to null
        // on a null target changes the class's value.
        logInPre.setAccessible(true);
        logInPre.set(null, null);
        Field database = LanguageDBHandler.class.getDeclaredField("database");
        database.setAccessible(true);
        // The null check covers tests that never opened the language database. Otherwise the
        // handle is closed before being cleared so the next test opens its own.
        if (database.get(null) != null) {
            ((SQLiteDatabase) database.get(null)).close();
            database.set(null, null);
        }
        if (ApiQueryManager.getInstance() != null) {
            // The query manager is disposed only if an instance exists.
            ApiQueryManager.getInstance().dispose();
        }
        // A page this test opened may have left MainActivity a tab to jump to: the next test's MainActivity must not take it.
        ParametersContainer.mShowMainActivityFromPurchaseWebViewResult = false;
        ParametersContainer.mShowMainActivityGoToAppIndex = false;
        ParametersContainer.mShowMainActivityGoToShoppingCar = false;
    }

    /** Runs the main looper until the condition holds: replies arrive from OkHttp's threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is ten seconds from the first call.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Each failed check idles the looper before the deadline is tested, so the last chance
            // to succeed always runs posted work first.
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is rethrown unchecked because BooleanSupplier-based polling cannot
                // declare InterruptedException.
                throw new RuntimeException(e);
            }
        }
        // A final idle runs anything posted in the same pass that made the condition true. With a
        // condition that already holds, as in letLaterAnswersLand, this single idle is all that
        // happens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives replies still on their way time to arrive, and lets them land. */
    protected static void letLaterAnswersLand() throws InterruptedException {
        // A fixed 300 ms pause, with no condition to poll, gives late replies time to arrive
        // before the looper is idled.
        Thread.sleep(300);
        waitFor(() -> true);
    }

    protected static <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        // setup takes the activity through its creation and resume steps, so its views exist when
        // it is returned.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** The intent of the screen the activity started last, checked to be the expected one. */
    protected static Intent next(Activity from, Class<? extends Activity> activityClass) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // returns the next one. If nothing was started, the result is null and the next line
        // throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(activityClass.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the screen the activity started last, with the extras it was given. */
    protected static <T extends Activity> T openNext(Activity from, Class<T> activityClass) {
        return open(activityClass, next(from, activityClass));
    }

    /** Signs in on the stand-in as the e-mail login page does and keeps the session where the app keeps it. */
    protected static void loginAs(String email, String password) throws Exception {
        // Signs in through the API directly, bypassing the login screens.
        JSONObject request = new JSONObject().put("loginType", "zenrarixUser").put("username", email).put("password", password);
        JSONObject result = post("userLogin", request).getJSONObject("result");
        // commit writes synchronously, so the session is stored before any screen opened
        // afterwards reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("logInPre", Context.MODE_PRIVATE).edit()
                .putString("LOGIN_TYPE", result.getString("loginType"))
                .putString("LOGIN_TOKEN", result.getString("accessToken"))
                .commit();
    }

    /** The app's session, as a second client sends it. */
    protected static JSONObject sessionRequest() throws Exception {
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("logInPre", Context.MODE_PRIVATE);
        // When no one is signed in, both values are empty strings.
        return new JSONObject().put("loginType", preferences.getString("LOGIN_TYPE", "")).put("accessToken", preferences.getString("LOGIN_TOKEN", ""));
    }

    /** Sends one query to the stand-in directly, as a second client would. */
    protected static JSONObject post(String key, JSONObject request) throws Exception {
        // The query key becomes the last path segment of the user API URL.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:18080/api/traveline/1/user/" + key).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            // The body wraps the request under "request", beside an empty "basic" object, encoded
            // as UTF-8.
            out.write(new JSONObject().put("basic", new JSONObject()).put("request", request).toString().getBytes("UTF-8"));
        }
        // getInputStream throws for an HTTP error status, so only successful replies are parsed.
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The "\\A" delimiter makes next return the whole reply as one token.
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }
}
