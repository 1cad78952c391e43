// Stand-in for the app's server: catalogue keys of the backend stand-in (home index, sale-item
// lists and details, products, group tours, booking calendar, travel notes) and the language
// resource text.
package standin.backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.*;

import static standin.backend.State.*;

class CatalogApi {
    static final String[] SUMMARY_KEYS = {"saleItemId", "saleItemName", "subName", "type", "packageTourType", "status", "statusName", "salePrice",
            "listPrice", "minSalePrice", "maxSalePrice", "minListPrice", "maxListPrice", "saleItemMainPhoto", "locationList"};
    static final String IMG = "http://127.0.0.1:18080/img/";

    private final State st;

    CatalogApi(State st) { this.st = st; }

    void register(Map<String, Call.Handler> k) {
        k.put("queryAppIndex", this::appIndex);
        k.put("queryBannerDetail", this::bannerDetail);
        k.put("querySaleItemList", c -> rows(c, filter(st.saleItems.values(), c), "totalSaleItem"));
        k.put("querySaleItemDetail", c -> saleItemDetail(c, c.need("saleItemId")));
        k.put("previewSaleItemDetail", this::preview);
        k.put("queryProductDetail", this::productDetail);
        k.put("queryLionGroupDetail", this::lionGroupDetail);
        k.put("queryBookingSettingSummary", this::bookingSummary);
        k.put("queryBookingSettingList", this::bookingList);
        k.put("queryTravelNoteList", this::travelNoteList);
        k.put("queryTravelNoteDetail", this::travelNoteDetail);
        k.put("queryLoveCodeList", c -> { List<Object> l = new ArrayList<>(); for (Map<String, Object> m : list(st.seed, "loveCodes")) if (s(m, "agentId").equals(c.s("agentId"))) l.add(copy(m)); return obj("loveCodeList", l); });
        k.put("checkDevice", c -> { st.devices.add(c.s("notificationId")); return obj(); });
    }

    // ---- language resource ----

    Map<String, Object> channelResource() {
        List<Object> languages = new ArrayList<>();
        for (String lang : strings(st.seed, "supportLanguageList"))
            languages.add(obj("lang", lang, "categoryList", categoryTree(list(st.seed, "categories"), lang),
                    "geographyList", obj("childNodeList", geographyTree(list(st.seed, "geography"), lang)),
                    "travelNoteCategoryList", categoryTree(list(st.seed, "travelNoteCategories"), lang)));
        return obj("resourceVersion", s(st.seed, "resourceVersion"), "supportLanguageList", strings(st.seed, "supportLanguageList"),
                "languageList", languages, "languageText", st.languageText);
    }

    /** CategoryUnit maps in one language. */
    static List<Object> categoryTree(List<Map<String, Object>> nodes, String lang) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : nodes) {
            String id = s(n, "categoryId");
            out.add(obj("categoryId", id, "categoryName", name(map(n, "name"), lang), "colorCode", s(n, "colorCode"), "legacyId", s(n, "legacyId"),
                    "majorIcon", obj("cdnSrc", IMG + "cat-" + id + ".png"), "minorIcon", obj("cdnSrc", IMG + "cat-" + id + "-s.png"),
                    "categoryList", categoryTree(list(n, "categoryList"), lang)));
        }
        return out;
    }

    /** LocationUnit maps in one language. */
    static List<Object> geographyTree(List<Map<String, Object>> nodes, String lang) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : nodes)
            out.add(obj("id", s(n, "id"), "name", name(map(n, "name"), lang), "parameterName", s(n, "parameterName"),
                    "childNodeList", geographyTree(list(n, "childNodeList"), lang)));
        return out;
    }

    // ---- sale items ----

    /** The list form of a sale item (what SaleItemUnit and the list cells read). */
    static Map<String, Object> summary(State st, Map<String, Object> item, Account viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : SUMMARY_KEYS) if (item.containsKey(k)) m.put(k, copy(item.get(k)));
        String id = s(item, "saleItemId");
        m.putAll(obj("isLionGroupProduct", b(item, "isLionGroupProduct"), "viewCount", i(item, "viewCount") + st.views.getOrDefault(id, 0),
                "saleQuantity", st.sold(id), "isFavorite", viewer != null && viewer.favorites.contains(id)));
        return m;
    }

    private List<Object> summaries(List<String> ids, Account viewer) {
        List<Object> l = new ArrayList<>();
        for (String id : ids) if (st.saleItem(id) != null) l.add(summary(st, st.saleItem(id), viewer));
        return l;
    }

    private Object appIndex(Call c) {
        List<Object> panels = new ArrayList<>();
        for (Map<String, Object> panel : list(st.seed, "bannerPanels")) {
            List<Object> banners = new ArrayList<>();
            for (Map<String, Object> banner : list(panel, "bannerList")) {
                Map<String, Object> b = copy(banner);
                b.remove("saleItemIds");
                b.remove("saleItemId");
                b.put("bannerPanelCode", s(panel, "bannerPanelCode"));
                if (st.saleItem(s(banner, "saleItemId")) != null) b.put("saleItem", summary(st, st.saleItem(s(banner, "saleItemId")), c.user));
                if (banner.containsKey("saleItemIds")) b.put("saleItemList", summaries(strings(banner, "saleItemIds"), c.user));
                banners.add(b);
            }
            Map<String, Object> p = copy(panel);
            p.put("bannerList", banners);
            panels.add(p);
        }
        return obj("categoryDisplayMode", s(st.seed, "categoryDisplayMode"), "bannerPanelList", panels);
    }

    /** Sale items filtered by category / area / keyword and sorted as the list pages ask. */
    private List<Map<String, Object>> filter(Collection<Map<String, Object>> items, Call c) {
        Set<String> cats = subtree(list(st.seed, "categories"), "categoryId", "categoryList", c.s("categoryId")), area = st.areaFilter(c.req);
        String keyword = c.s("keyword").toLowerCase();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : items) {
            boolean inArea = area == null;
            if (area != null) for (Map<String, Object> l : list(item, "locationList")) inArea |= area.contains(s(l, "locationId"));
            if ((c.s("categoryId").isEmpty() || !Collections.disjoint(cats, strings(item, "categoryIds"))) && inArea
                    && (s(item, "saleItemName") + s(item, "subName") + list(item, "tagList")).toLowerCase().contains(keyword)) out.add(item);
        }
        sort(out, c.s("sort"), c.s("order"));
        return out;
    }

    static void sort(List<Map<String, Object>> l, String field, String order) {
        if (field.isEmpty()) return;
        Comparator<Map<String, Object>> by = Comparator.comparingDouble(m -> d(m, field));
        l.sort(order.equalsIgnoreCase("desc") ? by.reversed() : by);
    }

    private Map<String, Object> rows(Call c, List<Map<String, Object>> found, String totalKey) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> item : page(found, c.i("offset"))) rows.add(summary(st, item, c.user));
        return obj(totalKey, found.size(), "saleItemList", rows);
    }

    private Object bannerDetail(Call c) {
        Map<String, Object> banner = null;
        for (Map<String, Object> panel : list(st.seed, "bannerPanels"))
            if (banner == null) banner = find(list(panel, "bannerList"), "bannerId", c.need("bannerId"));
        if (banner == null) throw c.fail(1301, "查無此專區", "Banner not found");
        List<String> ids = strings(banner, "saleItemIds");
        if (banner.containsKey("saleItemId")) ids.add(s(banner, "saleItemId"));
        List<Map<String, Object>> items = new ArrayList<>(), cats = new ArrayList<>();
        for (String id : ids) if (st.saleItem(id) != null) items.add(st.saleItem(id));
        for (Map<String, Object> cat : list(st.seed, "categories"))   // the top-level categories the banner's items belong to
            for (Map<String, Object> item : items)
                if (!cats.contains(cat) && !Collections.disjoint(subtree(Collections.singletonList(cat), "categoryId", "categoryList", s(cat, "categoryId")),
                        strings(item, "categoryIds"))) cats.add(cat);
        Map<String, Object> m = rows(c, filter(items, c), "saleItemCount");
        m.putAll(obj("bannerName", s(banner, "bannerName"), "categoryList", categoryTree(cats, c.lang),
                "geography", obj("childNodeList", geographyTree(list(st.seed, "geography"), c.lang))));
        return m;
    }

    private Object preview(Call c) {
        Map<String, Object> item = st.saleItem(c.need("saleItemId"));
        if (item == null || s(item, "previewToken").isEmpty() || !s(item, "previewToken").equals(c.s("token")))
            throw c.fail(1302, "預覽連結無效", "This preview link is not valid");
        return saleItemDetail(c, s(item, "saleItemId"));
    }

    private Object saleItemDetail(Call c, String id) {
        Map<String, Object> item = st.saleItem(id);
        if (item == null) throw c.fail(1301, "查無此商品", "Sale item not found");
        st.views.merge(id, 1, Integer::sum);
        Map<String, Object> m = copy(item);
        m.remove("previewToken");
        for (String k : new String[]{"tourProductList", "addonProductList", "groupProductList"}) {
            List<Object> products = new ArrayList<>();
            for (Map<String, Object> p : list(item, k)) products.add(product(p, c.lang));
            m.put(k, products);
        }
        m.putAll(summary(st, item, c.user));
        m.put("saleItemRelatedList", summaries(strings(item, "saleItemRelatedIds"), c.user));
        m.putIfAbsent("saleItemBrief", "");
        return m;
    }

    /** A product as the detail pages and purchase steps read it (nationality choices and cross stores filled in). */
    Map<String, Object> product(Map<String, Object> p, String lang) {
        Map<String, Object> m = copy(p);
        m.remove("booking");
        if (p.containsKey("requireUserFields")) m.put("requireUserFields", userFields(p, lang));
        List<Object> cats = new ArrayList<>();
        for (Map<String, Object> cat : list(p, "crossStoreCategoryList")) {
            List<Object> stores = new ArrayList<>();
            for (String id : strings(cat, "crossStoreIds")) stores.add(copy(find(list(st.seed, "crossStores"), "storeId", id)));
            cats.add(obj("storeCategoryId", s(cat, "storeCategoryId"), "storeCategoryName", s(cat, "storeCategoryName"), "crossStoreList", stores));
        }
        m.put("crossStoreCategoryList", cats);
        return m;
    }

    List<Object> userFields(Map<String, Object> p, String lang) {
        List<Object> fields = new ArrayList<>();
        for (Map<String, Object> f : list(p, "requireUserFields")) {
            Map<String, Object> field = copy(f);
            if (s(f, "field").equals("nationality")) field.put("valueList", st.countryList(lang));
            fields.add(field);
        }
        return fields;
    }

    private Object productDetail(Call c) {
        Map<String, Object> p = st.products.get(c.need("productId"));
        if (p == null || (!c.s("descriptorId").isEmpty() && !c.s("descriptorId").equals(s(p, "descriptorId"))))
            throw c.fail(1301, "查無此產品", "Product not found");
        return product(p, c.lang);
    }

    // ---- group tour ----

    /** A departure with its dates (counted from today) and the seats left. */
    Map<String, Object> departure(Map<String, Object> tour, Map<String, Object> dep) {
        LocalDate go = st.today().plusDays(i(dep, "inDays"));
        int remain = Math.max(0, i(dep, "totalQuantity") - st.booked(null, s(dep, "lionProductGroupId")));
        Map<String, Object> m = copy(dep);
        m.remove("inDays");
        m.putAll(obj("departureDate", go.format(D8) + "000000", "returnDate", go.plusDays(i(tour, "tourDays") - 1).format(D8) + "000000",
                "remainQuantity", remain, "status", remain > 0 ? 1 : 3));
        return m;
    }

    private Object lionGroupDetail(Call c) {
        Map<String, Object> item = st.saleItem(c.need("saleItemId")), tour = map(item, "lionGroup"), chosen = null;
        if (tour == null) throw c.fail(1301, "查無此團體行程", "Group tour not found");
        List<Object> dates = new ArrayList<>();
        for (Map<String, Object> dep : list(tour, "departures")) {
            Map<String, Object> d = departure(tour, dep);
            dates.add(d);
            if (s(d, "lionProductGroupId").equals(c.s("lionProductGroupId")) || (chosen == null && c.s("lionProductGroupId").isEmpty())) chosen = d;
        }
        if (chosen == null) throw c.fail(1301, "查無此出發日", "Departure not found");
        Map<String, Object> product = copy(tour);
        for (String k : new String[]{"departures", "tourList", "priceList", "flights", "productName"}) product.remove(k);
        for (String k : new String[]{"lionProductGroupId", "groupId", "salePrice", "remainQuantity", "totalQuantity", "status", "departureDate", "returnDate"})
            product.put(k, chosen.get(k));
        product.putAll(obj("statusName", st.label(i(chosen, "status") == 1 ? "GROUP_OPEN" : "GROUP_FULL", c.lang),
                "lastUpdated", d14(st.today().minusDays(3).atTime(12, 0)), "requireUserFields", userFields(tour, c.lang),
                "lionGroupProductPriceList", copy(tour.get("priceList")),
                "flightInfo", obj("flightList", flights(tour, parseDay(s(chosen, "departureDate"))))));
        return obj("saleItemId", s(item, "saleItemId"), "saleItemName", s(item, "saleItemName"), "shareLink", s(item, "shareLink"),
                "isFavorite", c.user != null && c.user.favorites.contains(s(item, "saleItemId")), "lionGroupProductDateList", dates,
                "lionGroupProductTourList", copy(tour.get("tourList")), "lionGroupProduct", product, "paymentSettingList", copy(item.get("paymentSettingList")));
    }

    /** The tour's flights dated from its departure day. */
    List<Object> flights(Map<String, Object> tour, LocalDate go) {
        List<Object> flights = new ArrayList<>();
        for (Map<String, Object> f : list(tour, "flights")) {
            Map<String, Object> m = copy(f);
            String day = go.plusDays(i(m, "dayOffset")).format(ISO);
            m.remove("dayOffset");
            m.put("departureDate", day);
            m.put("arriveDate", day);
            flights.add(m);
        }
        return flights;
    }

    // ---- booking calendar ----

    /** Bookable days run from tomorrow for the product's number of days, except its closed weekdays (1 = Monday). */
    boolean isOpen(Map<String, Object> booking, LocalDate day) {
        return day.isAfter(st.today()) && !day.isAfter(st.today().plusDays(i(booking, "days")))
                && !strings(booking, "closedWeekdays").contains(String.valueOf(day.getDayOfWeek().getValue()));
    }

    static String settingId(Map<String, Object> product, LocalDate day, Map<String, Object> session) {
        return s(product, "productId") + "-" + day.format(D8) + "-" + s(session, "bookingSessionId");
    }

    int remaining(Map<String, Object> product, LocalDate day, Map<String, Object> session) {
        return Math.max(0, i(session, "capacity") - st.booked(settingId(product, day, session), null));
    }

    private int remainingOn(Map<String, Object> product, LocalDate day) {
        int n = 0;
        for (Map<String, Object> session : list(map(product, "booking"), "sessions")) n += remaining(product, day, session);
        return n;
    }

    private Map<String, Object> bookingProduct(Call c) {
        Map<String, Object> p = st.products.get(c.need("productComponentId"));
        if (map(p, "booking") == null) throw c.fail(1301, "此產品不需預約", "This product takes no bookings");
        return p;
    }

    private Object bookingSummary(Call c) {
        Map<String, Object> p = bookingProduct(c), booking = map(p, "booking");
        LocalDate start = parseDay(c.s("queryStartDate")), last = st.today().plusDays(i(booking, "days")), nearest = null;
        start = (start == null ? st.today() : start).withDayOfMonth(1);
        List<Object> dates = new ArrayList<>();
        for (LocalDate day = start; day.getMonth() == start.getMonth(); day = day.plusDays(1)) {
            if (!isOpen(booking, day)) continue;
            int remain = remainingOn(p, day);
            dates.add(obj("date", day.format(D8), "status", remain > 0 ? "AVAILABLE" : "FULL", "displayStatus", st.label(remain > 0 ? "OPEN_DAY" : "FULL", c.lang),
                    "displayColor", remain > 0 ? "#2E9E5B" : "#999999", "remainQuantity", remain, "canBooking", remain > 0,
                    "miniGroupConfirm", false, "defaultPrice", i(st.productSale.get(s(p, "productId")), "salePrice")));
        }
        for (LocalDate day = st.today().plusDays(1); nearest == null && !day.isAfter(last); day = day.plusDays(1))
            if (isOpen(booking, day) && remainingOn(p, day) > 0) nearest = day;
        while (!isOpen(booking, last)) last = last.minusDays(1);
        return obj("miniGroup", false, "nearestBookingDate", nearest == null ? "" : nearest.format(ISO), "latestBookingSetting", last.format(ISO),
                "visibleStartDate", st.today().format(ISO), "visibleEndDate", st.today().plusDays(i(booking, "days")).format(ISO), "dateList", dates);
    }

    private Object bookingList(Call c) {
        Map<String, Object> p = bookingProduct(c), booking = map(p, "booking");
        LocalDate from = parseDay(c.s("queryStartDate")), to = parseDay(c.s("queryEndDate"));
        if (from == null) throw c.fail(1003, "缺少查詢日期", "Missing query date");
        List<Object> dates = new ArrayList<>();
        for (LocalDate day = from; !day.isAfter(to == null ? from : to); day = day.plusDays(1)) {
            if (!isOpen(booking, day)) continue;
            List<Object> settings = new ArrayList<>();
            for (Map<String, Object> session : list(booking, "sessions")) {
                int remain = remaining(p, day, session);
                settings.add(obj("bookingSettingId", settingId(p, day, session), "bookingSpecId", s(booking, "bookingSpecId"),
                        "bookingSpecName", s(booking, "bookingSpecName"), "bookingDate", day.format(D8), "status", remain > 0 ? "AVAILABLE" : "FULL",
                        "statusName", st.label(remain > 0 ? "OPEN_SESSION" : "FULL", c.lang), "displayColor", remain > 0 ? "#2E9E5B" : "#999999",
                        "remainQuantity", remain, "remainWaitingQuantity", 0, "availableQuantity", remain,
                        "bookingSessionId", s(session, "bookingSessionId"), "bookingSessionName", s(session, "bookingSessionName"),
                        "bookingSessionStartTime", s(session, "start"), "bookingSessionEndTime", s(session, "end"),
                        "storeId", s(map(p, "store"), "storeId"), "storeName", s(map(p, "store"), "storeName"), "storeBranchId", "", "storeBranchName", "",
                        "requireUserField", new ArrayList<>(), "porductSpecList", copy(leafSpecs(p))));
            }
            dates.add(obj("bookingDate", day.format(D8), "settingList", settings));
        }
        return obj("dateList", dates);
    }

    /** The open session a bookingSettingId ("P3-20260105-SS1") names, with its start in at[0]; null if none. */
    Map<String, Object> sessionOf(Map<String, Object> product, String bookingSettingId, LocalDateTime[] at) {
        String[] parts = bookingSettingId.split("-");
        if (map(product, "booking") == null || parts.length != 3 || !parts[0].equals(s(product, "productId"))) return null;
        LocalDate day = parseDay(parts[1]);
        Map<String, Object> session = find(list(map(product, "booking"), "sessions"), "bookingSessionId", parts[2]);
        if (day == null || session == null || !isOpen(map(product, "booking"), day)) return null;
        at[0] = day.atTime(LocalTime.parse(s(session, "start")));
        return session;
    }

    // ---- travel notes ----

    private Map<String, Object> note(Map<String, Object> n, Call c) {
        Map<String, Object> m = copy(n);
        m.remove("saleItemIds");
        m.remove("categoryIds");
        m.put("viewCount", i(n, "viewCount") + st.views.getOrDefault(s(n, "travelNoteId"), 0));
        m.put("saleItemList", summaries(strings(n, "saleItemIds"), c.user));
        return m;
    }

    private Object travelNoteList(Call c) {
        Set<String> cats = subtree(list(st.seed, "travelNoteCategories"), "categoryId", "categoryList", c.s("categoryId")), area = st.areaFilter(c.req);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> n : list(st.seed, "travelNotes"))
            if ((c.s("categoryId").isEmpty() || !Collections.disjoint(cats, strings(n, "categoryIds"))) && (area == null || area.contains(s(n, "locationId"))))
                found.add(note(n, c));
        sort(found, c.s("sort"), c.s("order"));
        return obj("totalTravelNote", found.size(), "travelNoteList", page(found, c.i("offset")));
    }

    private Object travelNoteDetail(Call c) {
        Map<String, Object> n = find(list(st.seed, "travelNotes"), "travelNoteId", c.need("travelNoteId"));
        if (n == null) throw c.fail(1301, "查無此遊記", "Travel note not found");
        st.views.merge(s(n, "travelNoteId"), 1, Integer::sum);
        return note(n, c);
    }
}
