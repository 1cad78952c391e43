// Stand-in for the app's server: a small working replacement of the backend the app talks to, on the
// JDK's own HTTP server. It answers the API query keys, the language resource text, the store's version
// lookup, the WeChat OAuth code exchange, placeholder images, QR code and barcode images of codes (zxing), the
// tickets' redeem pages and the card-link / payment pages, on 127.0.0.1.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    static final Set<String> V2_KEYS = new HashSet<>(Arrays.asList("queryAppIndex", "userTouristInformationList", "userTouristInformationDetail"));
    static final Set<String> ARRAY_KEYS = new HashSet<>(Arrays.asList("userTouristInformationAdd", "userReceiveAddressAdd", "userReceiveAddressUpdate", "userPaymentCancel"));
    static final Set<String> OPEN_KEYS = new HashSet<>(Arrays.asList("userLogin", "userRegister", "userPasswordForgot", "userLogout"));  // "user" keys without a session
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final State state = new State();
    final Map<String, Call.Handler> keys = new HashMap<>();
    final AccountApi account = new AccountApi(state);
    final CatalogApi catalog = new CatalogApi(state);
    final OrderApi orders = new OrderApi(state, catalog);
    final PurchaseApi purchase = new PurchaseApi(state, catalog, orders);
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, byte[]> images = new HashMap<>();
    private boolean verbose;

    private BackendServer(int port) throws IOException {
        account.register(keys);
        catalog.register(keys);
        purchase.register(keys);
        orders.register(keys);
        purchase.replaySeedHistory(account);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    /** Binds 127.0.0.1:port and returns the running server, with a fresh state from the seed. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The payment service's report: the payment becomes paid and its product, coupon and booking orders appear. */
    public void markPaymentPaid(String paymentId) {
        synchronized (state) { orders.markPaid(paymentId); }
    }

    /** The version the store's version lookup answers. */
    public void setStoreVersion(String v) {
        synchronized (state) { state.storeVersion = v; }
    }

    /** Whether a device registered this push token (checkDevice). */
    public boolean knowsDevice(String notificationId) {
        synchronized (state) { return state.devices.contains(notificationId); }
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        if (args.length > 1) server.setStoreVersion(args[1]);
        server.verbose = true;
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.http.getAddress().getPort() + "/");
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), html = "text/html; charset=utf-8";
        try {
            if (verbose) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
            if (path.startsWith("/api/traveline/")) api(ex, path);
            else if (path.startsWith("/file/channelResource/")) resource(ex, path.substring(22));
            else if (path.equals("/store/version")) send(ex, 200, "text/plain; charset=utf-8", call(() -> state.storeVersion));
            else if (path.equals("/sns/oauth2/access_token")) send(ex, 200, "application/json; charset=utf-8", GSON.toJson(weChatToken(query(ex))));
            else if (path.startsWith("/img/")) send(ex, 200, "image/png", image(path.substring(5)));
            else if (path.startsWith("/file/qrcode/") || path.startsWith("/file/barcode/")) {
                byte[] png = code(path.substring(path.indexOf('/', 6) + 1), path.startsWith("/file/qrcode/") ? BarcodeFormat.QR_CODE : BarcodeFormat.CODE_128);
                send(ex, png == null ? 404 : 200, png == null ? "text/plain" : "image/png", png == null ? "no such code: " + path : png);
            } else if (path.equals("/redeem/productOrder")) {
                Map<String, String> q = query(ex);
                String text = call(() -> orders.redeemPage(q.getOrDefault("accessToken", ""), q.getOrDefault("productOrderId", ""), q.getOrDefault("lang", "zh_TW")));
                send(ex, text == null ? 404 : 200, html, page(text == null ? "Unknown ticket." : text));
            }
            else if (path.equals("/cardlink/bind")) {
                String card = call(() -> account.bindCard(query(ex).getOrDefault("session", "")));   // opening the page binds a card
                send(ex, card == null ? 404 : 200, html, page(card == null ? "Unknown or used session." : card + " linked. <a href=\"/cardLinkResult/true\">OK</a>"));
            } else if (path.startsWith("/pay/")) {
                String text = call(() -> purchase.payPageText(path.substring(5)));   // shows what is due; paying is reported by markPaymentPaid
                send(ex, text == null ? 404 : 200, html, page(text == null ? "Unknown payment." : text));
            } else if (path.startsWith("/pages/") || path.startsWith("/cardLinkResult/") || path.startsWith("/payResult/")) send(ex, 200, html, page(path));
            else send(ex, 404, "text/plain", "not found: " + path);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "stand-in error: " + e);
        } finally {
            ex.close();
        }
    }

    private <T> T call(java.util.function.Supplier<T> f) {
        synchronized (state) { return f.get(); }
    }

    /** POST /api/traveline/{1|2}/user/{key}: {"basic":{..},"request":{..}} -> {"response":{..},"result":..,"header":{..}}. */
    @SuppressWarnings("unchecked")
    private void api(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");   // "", api, traveline, 1|2, user, key
        String key = parts.length == 6 ? parts[5] : "";
        if (!keys.containsKey(key) || !parts[4].equals("user") || !parts[3].equals(V2_KEYS.contains(key) ? "2" : "1") || !ex.getRequestMethod().equals("POST")) {
            send(ex, 404, "text/plain", "no query key on this path: " + path);
            return;
        }
        Map<String, Object> body;
        try {
            body = GSON.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), Map.class);
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", "body is not JSON");
            return;
        }
        Map<String, Object> basic = State.map(body, "basic"), req = State.map(body, "request"), reply = new LinkedHashMap<>();
        synchronized (state) {
            Call c = new Call(state, key, basic == null ? new HashMap<>() : basic, req == null ? new HashMap<>() : req);
            try {
                if (key.startsWith("user") && !OPEN_KEYS.contains(key)) c.user();   // unknown token -> 106
                Object result = keys.get(key).handle(c);
                reply.put("response", State.obj("errorCode", 0, "success", true, "msg", ""));
                reply.put("result", ARRAY_KEYS.contains(key) && !(result instanceof List) ? new ArrayList<>() : result);
            } catch (Call.Fail f) {
                reply.put("response", State.obj("errorCode", f.code, "success", false, "msg", f.getMessage()));
            }
            reply.put("header", state.header(c.user));
        }
        if (verbose) System.out.println("  -> " + GSON.toJson(reply.get("response")));
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply));
    }

    private void resource(HttpExchange ex, String channelId) throws IOException {
        if (!channelId.equals(State.s(state.seed, "channelId"))) send(ex, 404, "text/plain", "unknown channel: " + channelId);
        else send(ex, 200, "application/json; charset=utf-8", GSON.toJson(call(catalog::channelResource)));
    }

    /** WeChat-style code exchange: token and openid derived from the code (userLogin with weChat checks them). */
    private Map<String, Object> weChatToken(Map<String, String> q) {
        String code = q.getOrDefault("code", ""), h = hash(code);
        // Only an empty code or a grant_type other than authorization_code gets errcode 40029
        // here. The stub never reads appid or secret, and it accepts the same code again and
        // again, always answering with the same token and openid because both are cut from the
        // code's SHA-256 hex. WeChat is different: it checks the app's credentials and accepts an
        // authorization code only once.
        if (code.isEmpty() || !"authorization_code".equals(q.get("grant_type"))) return State.obj("errcode", 40029, "errmsg", "invalid code");
        String openid = "o" + h.substring(0, 16), token = "wxat-" + h.substring(16, 40);
        call(() -> state.weChatTokens.put(openid, token));
        return State.obj("access_token", token, "expires_in", 7200, "refresh_token", "wxrt-" + h.substring(40), "openid", openid,
                "scope", "snsapi_userinfo", "unionid", "u" + h.substring(0, 12));
    }

    /** A small solid-colour PNG whose colour comes from the name. */
    private byte[] image(String name) throws IOException {
        synchronized (images) {
            if (!images.containsKey(name)) {
                BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
                for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                images.put(name, out.toByteArray());
            }
            return images.get(name);
        }
    }

    /** The code drawn by zxing as a black-on-white PNG (QR code, or Code 128 barcode); null for a code it cannot draw. */
    private static byte[] code(String text, BarcodeFormat format) throws IOException {
        BitMatrix bits;
        try {
            bits = new MultiFormatWriter().encode(text, format, format == BarcodeFormat.QR_CODE ? 240 : 360, format == BarcodeFormat.QR_CODE ? 240 : 90);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        BufferedImage img = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < bits.getHeight(); y++) for (int x = 0; x < bits.getWidth(); x++) img.setRGB(x, y, bits.get(x, y) ? 0x000000 : 0xffffff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String page(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Stand-in</title></head><body><p>" + body + "</p></body></html>";
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return q;
    }

    static String hash(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
