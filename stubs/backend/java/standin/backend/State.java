// Stand-in for the app's server: the in-memory state of the backend stand-in (seed catalogue,
// accounts, sessions, carts, payments and the orders a paid payment creates) and small helpers.
package standin.backend;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

class State {
    static final int PAGE = 4;
    static final DateTimeFormatter D14 = DateTimeFormatter.ofPattern("yyyyMMddHHmmss"), D8 = DateTimeFormatter.ofPattern("yyyyMMdd"),
            ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    final Map<String, Object> seed = load("seed.json");
    final Map<String, Object> languageText = map(load("language.json"), "languageText");
    String storeVersion = "1.0.0";
    long shiftDays;   // > 0 while the seed history is replayed in the past

    final Map<String, Map<String, Object>> saleItems = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> products = new HashMap<>();     // by productId and originalProductId
    final Map<String, Map<String, Object>> productSale = new HashMap<>();  // productId -> its sale item
    final Map<String, Integer> counters = new HashMap<>(), views = new HashMap<>();
    final List<Account> accounts = new ArrayList<>();
    final Map<String, Account> sessions = new HashMap<>(), cardLinkSessions = new HashMap<>();
    final Map<String, String> weChatTokens = new HashMap<>();   // openid -> access_token issued by /sns/oauth2
    final Set<String> devices = new HashSet<>();
    final List<Payment> payments = new ArrayList<>();
    final List<Order> productOrders = new ArrayList<>(), couponOrders = new ArrayList<>(), bookingOrders = new ArrayList<>();

    static class Account {
        String loginType, username, password, tempEmail, memberAvatar = "";
        final Map<String, Object> profile = new LinkedHashMap<>();
        boolean emailValidate;
        int resetMails, validationMails;
        final Set<String> favorites = new LinkedHashSet<>();
        final List<Map<String, Object>> tourists = new ArrayList<>(), cards = new ArrayList<>(), smartCards = new ArrayList<>(),
                addresses = new ArrayList<>(), promoOrders = new ArrayList<>();

        String displayName() { return (s(profile, "firstName") + " " + s(profile, "lastName")).trim(); }
    }

    /** One bought row: a product spec (or a group-tour price) times a quantity. */
    static class Line {
        Map<String, Object> product, spec, priceUnit, session;
        int quantity, unitPrice;
        String bookingSettingId = "";
        LocalDateTime bookingAt;
        final List<Map<String, Object>> participants = new ArrayList<>();
    }

    /** A cart payment (INITIAL), then CONFIRM at checkout, SUCCESS once reported paid, or CANCEL / REFUND. */
    static class Payment {
        String id, no, status = "INITIAL", virtualAccount = "", bankCode = "", link = "", redeemCode = "";
        Account owner;
        Map<String, Object> saleItem, departure, delivery, promo, setting, paymentData = new LinkedHashMap<>();
        final List<Line> lines = new ArrayList<>();
        int people, base, shipping, extraFee;
        LocalDateTime created, confirmed, paid, refunded;

        int subtotal() { int t = base; for (Line l : lines) t += l.unitPrice * l.quantity; return t; }
        int discount() { return promo == null ? 0 : Math.min(i(promo, "promoValue"), subtotal() + shipping); }
        int total() { return subtotal() + shipping - discount(); }
        int quantity() { int q = people; if (q == 0) for (Line l : lines) q += l.quantity; return q; }
    }

    /** A product, coupon or booking order; m holds its reply fields, status is computed on output. */
    static class Order {
        Account owner;
        Payment payment;
        Map<String, Object> m;
        String status = "AVAILABLE", cardId = "";
        LocalDateTime expires, usedAt;
    }

    State() {
        for (Map<String, Object> item : list(seed, "saleItems")) {
            item.put("agent", find(list(seed, "agents"), "agentId", s(item, "agentId")));
            item.put("paymentSettingList", refs(item, "paymentSettingIds", "paymentSettings", "paymentSettingId"));
            item.put("couponPackageList", refs(item, "couponPackageIds", "couponPackages", "couponPackageId"));
            for (String k : new String[]{"tourProductList", "addonProductList", "groupProductList"}) {
                for (Map<String, Object> p : list(item, k)) {
                    if (p.containsKey("storeId")) p.put("store", find(list(seed, "stores"), "storeId", s(p, "storeId")));
                    products.put(s(p, "productId"), p);
                    products.put(s(p, "originalProductId"), p);
                    productSale.put(s(p, "productId"), item);
                }
            }
            saleItems.put(s(item, "saleItemId"), item);
        }
    }

    private List<Object> refs(Map<String, Object> item, String idsKey, String seedKey, String idKey) {
        List<Object> l = new ArrayList<>();
        for (String id : strings(item, idsKey)) l.add(find(list(seed, seedKey), idKey, id));
        return l;
    }

    // ---- JSON-shaped helpers (seed maps come from Gson: numbers are Double) ----

    @SuppressWarnings("unchecked")
    static Map<String, Object> load(String resource) {
        return new Gson().fromJson(new InputStreamReader(State.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8), Map.class);
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int n = 0; n < kv.length; n += 2) m.put((String) kv[n], kv[n + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    static <T> T copy(T o) {
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) m.put(e.getKey(), copy(e.getValue()));
            return (T) m;
        }
        if (o instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object e : (List<Object>) o) l.add(copy(e));
            return (T) l;
        }
        return o;
    }

    static String s(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return v == null ? "" : v.toString();
    }

    static int i(Map<String, Object> m, String k) { return (int) Math.round(d(m, k)); }

    static double d(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        if (v instanceof Number) return ((Number) v).doubleValue();
        try { return v == null ? 0 : Double.parseDouble(v.toString().trim()); } catch (NumberFormatException e) { return 0; }
    }

    static boolean b(Map<String, Object> m, String k) { return m != null && String.valueOf(m.get(k)).equals("true"); }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        return v instanceof Map ? (Map<String, Object>) v : null;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> m, String k) {
        List<Map<String, Object>> out = new ArrayList<>();
        Object v = m == null ? null : m.get(k);
        if (v instanceof List) for (Object e : (List<Object>) v) if (e instanceof Map) out.add((Map<String, Object>) e);
        return out;
    }

    @SuppressWarnings("unchecked")
    static List<String> strings(Map<String, Object> m, String k) {
        List<String> out = new ArrayList<>();
        Object v = m == null ? null : m.get(k);
        if (v instanceof List) for (Object e : (List<Object>) v) out.add(String.valueOf(e));
        return out;
    }

    static Map<String, Object> find(List<Map<String, Object>> l, String k, Object v) {
        for (Map<String, Object> m : l) if (s(m, k).equals(String.valueOf(v))) return m;
        return null;
    }

    static <T> List<T> page(List<T> all, int offset) {
        int from = Math.max(0, Math.min(offset, all.size()));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    String nextId(String prefix) { return prefix + (1000 + counters.merge(prefix, 1, Integer::sum)); }

    // ---- time ----

    LocalDateTime now() { return LocalDateTime.now().minusDays(shiftDays).withNano(0); }
    LocalDate today() { return now().toLocalDate(); }
    static String d14(LocalDateTime t) { return t == null ? "" : t.format(D14); }

    static LocalDate parseDay(String text) {
        String digits = text.replaceAll("[^0-9]", "");
        return digits.length() < 8 ? null : LocalDate.parse(digits.substring(0, 8), D8);
    }

    // ---- language ----

    /** A seed name map {"zh_TW":..,"en_US":..} in one language, falling back to zh_TW. */
    static String name(Map<String, Object> names, String lang) {
        String v = s(names, lang);
        return v.isEmpty() ? s(names, "zh_TW") : v;
    }

    /** A status or type label of the seed ("labels"): Chinese languages fall back to zh_TW, others to en_US. */
    String label(String code, String lang) {
        Map<String, Object> names = map(map(seed, "labels"), code);
        if (names == null) return code;
        String v = s(names, lang);
        return !v.isEmpty() ? v : s(names, lang.startsWith("zh") ? "zh_TW" : "en_US");
    }

    String countryName(String code, String lang) {
        Map<String, Object> c = find(list(seed, "countries"), "value", code);
        return c == null ? code : name(map(c, "name"), lang);
    }

    List<Object> countryList(String lang) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> c : list(seed, "countries")) l.add(obj("value", s(c, "value"), "name", name(map(c, "name"), lang)));
        return l;
    }

    // ---- catalogue ----

    Map<String, Object> saleItem(String id) { return saleItems.get(id); }

    /** Leaf specs of a product's spec tree (the rows that are bought). */
    static List<Map<String, Object>> leafSpecs(Map<String, Object> product) {
        List<Map<String, Object>> out = new ArrayList<>(), todo = new ArrayList<>();
        for (Map<String, Object> root : list(map(product, "specTree"), "specTree")) todo.addAll(list(root, "productSpecList"));
        while (!todo.isEmpty()) {
            Map<String, Object> n = todo.remove(0);
            if (b(n, "hasChild")) todo.addAll(0, list(n, "productSpecList"));
            else out.add(n);
        }
        return out;
    }

    /** The ids of the node named id and of all nodes below it (categories: "categoryList", geography: "childNodeList"). */
    static Set<String> subtree(List<Map<String, Object>> nodes, String idKey, String childKey, String id) {
        Set<String> out = new HashSet<>();
        for (Map<String, Object> n : nodes) {
            if (s(n, idKey).equals(id)) {
                out.add(id);
                for (Map<String, Object> c : list(n, childKey)) out.addAll(subtree(list(n, childKey), idKey, childKey, s(c, idKey)));
            } else out.addAll(subtree(list(n, childKey), idKey, childKey, id));
        }
        return out;
    }

    /** Geography ids named by the request's area pair (key = the node's parameterName), or null for no filter. */
    Set<String> areaFilter(Map<String, Object> req) {
        for (String p : new String[]{"areaId", "cityId", "locationId", "regionId"})
            if (!s(req, p).isEmpty()) return subtree(list(seed, "geography"), "id", "childNodeList", s(req, p));
        return null;
    }

    /** Units sold of a sale item: the seed figure plus what paid payments hold. */
    int sold(String saleItemId) {
        int n = i(saleItem(saleItemId), "saleQuantity");
        for (Payment p : payments) if (p.paid != null && s(p.saleItem, "saleItemId").equals(saleItemId)) n += p.quantity();
        return n;
    }

    /** Places taken in one booking session, or seats taken on one group-tour departure, by live payments. */
    int booked(String bookingSettingId, String departureId) {
        int n = 0;
        for (Payment p : payments) {
            if (p.status.equals("CANCEL") || p.status.equals("REFUND")) continue;
            for (Line l : p.lines) {
                if (bookingSettingId != null && bookingSettingId.equals(l.bookingSettingId)) n += l.quantity;
                if (departureId != null && p.departure != null && s(p.departure, "lionProductGroupId").equals(departureId)
                        && !s(l.priceUnit, "personStyle").equals("ChildrenNoBed")) n += l.quantity;
            }
        }
        return n;
    }

    // ---- accounts and the reply header ----

    Account account(String username) {
        for (Account a : accounts) if (a.username.equalsIgnoreCase(username)) return a;
        return null;
    }

    Account newAccount(String loginType, String username, String password, String firstName, String lastName) {
        Account a = new Account();
        a.loginType = loginType;
        a.username = username;
        a.password = password;
        a.profile.putAll(obj("firstName", firstName, "lastName", lastName, "email", loginType.equals("zenrarixUser") ? username : "",
                "idNumber", "", "birthday", "", "address", "", "phone", "", "nationality", "", "gender", false));
        accounts.add(a);
        return a;
    }

    /** The header every reply carries: channel, resource version, login state and the counts screens read. */
    Map<String, Object> header(Account a) {
        int cart = 0, unpaid = 0, coupons = 0, bookings = 0;
        Order next = null;
        for (Payment p : payments) {
            if (p.owner == a && p.status.equals("INITIAL")) cart++;
            if (p.owner == a && paymentStatus(p).equals("CONFIRM")) unpaid++;
        }
        for (Order o : couponOrders) if (o.owner == a && orderStatus(o).equals("AVAILABLE")) coupons++;
        for (Order o : bookingOrders) {
            if (o.owner != a || !orderStatus(o).equals("AVAILABLE")) continue;
            bookings++;
            if (next == null || s(o.m, "bookingDate").compareTo(s(next.m, "bookingDate")) < 0) next = o;
        }
        return obj("channelId", s(seed, "channelId"), "resourceVersion", s(seed, "resourceVersion"), "userLogin", a != null,
                "shoppingCartPaymentCount", cart, "paymentConfirmCount", unpaid, "couponCount", coupons, "bookingOrderCount", bookings,
                "bookingOrder", next != null ? copy(next.m) : obj("bookingDate", "", "displayName", "", "store", obj("storeName", "")));
    }

    /** CONFIRM payments past their due date (a day after checkout) read as OVERDUE. */
    String paymentStatus(Payment p) {
        return p.status.equals("CONFIRM") && p.confirmed.plusDays(1).isBefore(now()) ? "OVERDUE" : p.status;
    }

    /** AVAILABLE orders past their end (validity, or the booked day) read as EXPIRED. */
    String orderStatus(Order o) {
        return o.status.equals("AVAILABLE") && o.expires.isBefore(now()) ? "EXPIRED" : o.status;
    }
}
