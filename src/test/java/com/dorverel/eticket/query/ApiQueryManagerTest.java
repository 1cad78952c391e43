/*
 * Runs the query library against an in-process HTTP server on a free local port, so each test can
 * fix the JSON reply and then check what the library sent. Each test sets reply and calls post or
 * postList. Those block in waitFor until a callback has filled success, listSuccess or error. The
 * test then asserts on the captured path, key header and body, or on the callback's value. A
 * manager pointing at the server is created before every test and disposed after it, and JUnit
 * makes a new instance per test, so the captured fields start null each time.
 */
package com.dorverel.eticket.query;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dorverel.eticket.query.module.ApiArrayResponseObj;
import com.dorverel.eticket.query.module.ApiResponseObj;
import com.dorverel.eticket.query.module.BasicData;
import com.dorverel.eticket.query.module.Response;
import com.dorverel.eticket.query.request.QueryArrayCompleted;
import com.dorverel.eticket.query.request.QueryCompleted;
import com.sun.net.httpserver.HttpServer;
import com.zenrarix.userappv3.general.AppTestBase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import rx.subscriptions.CompositeSubscription;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The query library against a small server of the test's own: what it sends, and how each reply
 * or failure reaches the callback.
 */
public class ApiQueryManagerTest extends AppTestBase {

    /**
     * Created anew in startQueryServer; the system picks the port because the address asks for
     * port 0.
     */
    private HttpServer httpServer;
    /**
     * The body the server returns to the next request; a test must set it before sending, since
     * the handler calls getBytes on it.
     */
    private String reply;
    /**
     * Written by the server thread for the last request; requestPath stays null when nothing
     * reached the server, which the no-network test relies on.
     */
    private String requestPath;
    private String requestKeyHeader;
    private JSONObject requestBody;

    /**
     * Filled by the callbacks; post and postList wait until one of these is non-null, so a test
     * that posts twice must first clear the one the earlier call set.
     */
    private ApiResponseObj success;
    private ApiArrayResponseObj listSuccess;
    private Response error;

    @Before
    public void startQueryServer() throws Exception {
        httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        httpServer.createContext("/", exchange -> {
            requestPath = exchange.getRequestURI().getPath();
            requestKeyHeader = exchange.getRequestHeaders().getFirst("key");
            try (InputStream in = exchange.getRequestBody(); Scanner scanner = new Scanner(in, "UTF-8")) {
                // The \A delimiter matches only at the start of input, so next() returns the whole
                // body as one token; a body that is not a JSON object throws here, and the handler
                // rethrows before any reply is sent.
                requestBody = new JSONObject(scanner.useDelimiter("\\A").next());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            byte[] bytes = reply.getBytes("UTF-8");
            // The length counts bytes after UTF-8 encoding, not characters: the eight-character
            // message 查無此優惠券代碼 takes 24 bytes.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        httpServer.start();
        // Passes the port actually bound, read back from the running server.
        createManager(httpServer.getAddress().getPort());
    }

    @After
    public void stopQueryServer() {
        // The manager is disposed before the server stops, and stop(0) gives exchanges still open
        // no time to finish.
        ApiQueryManager.getInstance().dispose();
        httpServer.stop(0);
    }

    /** The app made its own manager at start; the library keeps one, so it is replaced here. */
    private static void createManager(int port) {
        // The current instance is disposed before create so the manager the tests use points at
        // this port; refusedConnectionGivesCode1 calls this again to point it at a closed port.
        ApiQueryManager.getInstance().dispose();
        BasicData basicData = new BasicData();
        basicData.setAppName("USER_ANDROID_NTBUS");
        basicData.setLang("zh_TW");
        basicData.setOs("android");
        ApiQueryManager.create(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + port + "/", "account-1", "secret-1", basicData);
    }

    private void post(String key) {
        HashMap<String, Object> request = new HashMap<>();
        request.put("couponPackageCode", "CP-1");
        ApiQueryManager.getInstance().postQuery(key, request, new QueryCompleted() {
            @Override
            public void onSuccess(ApiResponseObj value) {
                success = value;
            }

            @Override
            public void onError(Response response) {
                error = response;
            }
        });
        // Blocks until either callback has run; which one ran decides which field the test then
        // reads.
        waitFor(() -> success != null || error != null);
    }

    private void postList(String key) {
        ApiQueryManager.getInstance().postQueryList(key, new HashMap<>(), new QueryArrayCompleted() {
            @Override
            public void onSuccess(ApiArrayResponseObj value) {
                listSuccess = value;
            }

            @Override
            public void onError(Response response) {
                error = response;
            }
        });
        waitFor(() -> listSuccess != null || error != null);
    }

    @Test
    public void postQuerySendsBasicDataAndHandsBackResultAndHeader() throws Exception {
        reply = "{\"response\":{\"errorCode\":0,\"success\":true,\"msg\":\"\"},\"header\":{\"channelId\":\"gdWk\"},\"result\":{\"couponOrderId\":\"CO1\"}}";
        post("userCouponOrderAcquire");

        // The query key becomes the last path segment, and the BasicData set in createManager
        // arrives under basic, next to the caller's map under request.
        assertEquals("/api/traveline/1/user/userCouponOrderAcquire", requestPath);
        assertEquals("account-1", requestKeyHeader);
        assertEquals("USER_ANDROID_NTBUS", requestBody.getJSONObject("basic").getString("appName"));
        assertEquals("CP-1", requestBody.getJSONObject("request").getString("couponPackageCode"));
        assertEquals("CO1", success.getResult().getString("couponOrderId"));
        assertEquals("gdWk", success.getHeader().getString("channelId"));
    }

    @Test
    public void postQueryListHandsBackTheArray() throws Exception {
        reply = "{\"response\":{\"errorCode\":0,\"success\":true,\"msg\":\"\"},\"header\":{},\"result\":[{\"id\":\"A\"},{\"id\":\"B\"}]}";
        postList("userPaymentCancel");

        // result is a JSON array here, and the list variant hands back its two elements in order.
        assertEquals(2, listSuccess.getResult().length());
        assertEquals("B", listSuccess.getResult().getJSONObject(1).getString("id"));
    }

    @Test
    public void serverErrorCodeReachesOnError() {
        reply = "{\"response\":{\"errorCode\":1201,\"success\":false,\"msg\":\"查無此優惠券代碼\"},\"header\":{}}";
        post("userCouponOrderAcquire");

        assertNull(success);
        // A non-zero errorCode with success false goes to onError with the server's code and
        // message, and onSuccess is not called.
        assertEquals(1201, error.getErrorCode().intValue());
        assertEquals("查無此優惠券代碼", error.getMsg());
    }

    @Test
    public void successFalseWithCodeZeroIsAnError() {
        // errorCode 0 alone is not enough: success false still routes to onError with the message.
        reply = "{\"response\":{\"errorCode\":0,\"success\":false,\"msg\":\"busy\"},\"header\":{},\"result\":{}}";
        post("userCouponOrderAcquire");

        assertNull(success);
        assertEquals("busy", error.getMsg());
    }

    @Test
    public void replyWithoutHeaderIsAParseError() {
        // The reply has response and result but no header; the test expects this to be reported as
        // error code 4096.
        reply = "{\"response\":{\"errorCode\":0,\"success\":true,\"msg\":\"\"},\"result\":{}}";
        post("userCouponOrderAcquire");

        assertNull(success);
        assertEquals(4096, error.getErrorCode().intValue());
    }

    @Test
    public void listReplyWithoutResultIsAParseError() {
        reply = "{\"response\":{\"errorCode\":0,\"success\":true,\"msg\":\"\"},\"header\":{}}";
        postList("userPaymentCancel");

        assertNull(listSuccess);
        assertEquals(4096, error.getErrorCode().intValue());
    }

    @Test
    public void noActiveNetworkGivesCode3WithoutSending() {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the library is expected to fail with code 3 before sending. reply
        // is still set so the handler would not throw if a request did arrive, and requestPath
        // staying null shows none did.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        reply = "{}";
        postList("userPaymentCancel");

        assertEquals(3, error.getErrorCode().intValue());
        assertEquals("網路連線不穩定", error.getMsg());
        assertNull(requestPath);
    }

    @Test
    public void finishedQueriesAreLetGo() throws Exception {
        // Reads the private compositeSubscription by reflection to see whether finished queries
        // are removed from it.
        Field field = ApiQueryManager.class.getDeclaredField("compositeSubscription");
        field.setAccessible(true);
        CompositeSubscription requests = (CompositeSubscription) field.get(ApiQueryManager.getInstance());
        reply = "{\"response\":{\"errorCode\":0,\"success\":true,\"msg\":\"\"},\"header\":{},\"result\":{}}";
        post("userCouponOrderAcquire");
        reply = "{\"response\":{\"errorCode\":1201,\"success\":false,\"msg\":\"\"},\"header\":{}}";
        // success still holds the first reply and would end the second post's waitFor at once;
        // error is null here because the first query succeeded.
        success = null;
        post("userCouponOrderAcquire");

        assertEquals(1201, error.getErrorCode().intValue());
        // Polls until both finished queries have left the subscription set.
        waitFor(() -> !requests.hasSubscriptions());
    }

    @Test
    public void refusedConnectionGivesCode1() throws Exception {
        // Binding port 0 and closing the socket gives a local port with nothing listening, so the
        // connection is refused; the running server stays up until stopQueryServer.
        ServerSocket closed = new ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        createManager(port);
        post("userCouponOrderAcquire");

        assertEquals(1, error.getErrorCode().intValue());
        assertEquals("網路連線不穩定", error.getMsg());
        assertNull(success);
    }
}
