// Stand-in for the app's server: purchase keys of the backend stand-in (add to cart, cart list,
// promo codes, checkout) and the replay of the seed accounts' past purchases.
package standin.backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.*;

import static standin.backend.State.*;

class PurchaseApi {
    private final State st;
    private final CatalogApi catalog;
    private final OrderApi orders;

    PurchaseApi(State st, CatalogApi catalog, OrderApi orders) {
        this.st = st;
        this.catalog = catalog;
        this.orders = orders;
    }

    void register(Map<String, Call.Handler> k) {
        k.put("userSaleItemPurchase", this::saleItemPurchase);
        k.put("userShoppingCartList", c -> obj("agentList", cart(c.user(), c.lang)));
        k.put("userShoppingCartDelete", this::cartDelete);
        k.put("userShoppingCartConfirm", c -> { Payment p = cartPayment(c); confirm(c, p, c.map("paymentData")); return obj("link", p.link, "paymentId", p.id); });
        k.put("userPromoCodeOrderList", this::promoList);
        k.put("userPromoCodeOrderAcquire", this::promoAcquire);
        k.put("userPromoCodeOrderUse", this::promoUse);
    }

    // ---- add to cart ----

    private Object saleItemPurchase(Call c) {
        Map<String, Object> pd = c.map("purchaseData");
        if (pd == null) throw c.fail(1003, "缺少購買資料", "Missing purchase data");
        Payment p = build(c, c.user(), pd);
        st.payments.add(p);
        if (c.b("directPurchase")) confirm(c, p, c.map("paymentData"));   // the direct mode no screen reaches
        return obj("payment", obj("paymentId", p.id, "totalPrice", p.total() + p.extraFee), "link", p.link);
    }

    /** A cart payment priced from the catalogue and the counts sent (the app's own total is not trusted). */
    Payment build(Call c, Account a, Map<String, Object> pd) {
        Map<String, Object> item = st.saleItem(s(pd, "saleTourHashid"));
        if (item == null) throw c.fail(1301, "查無此商品", "Sale item not found");
        if (!s(item, "status").equals("OPEN")) throw c.fail(1303, "此商品目前無法購買：" + s(item, "statusName"), "This item cannot be bought now");
        Payment p = new Payment();
        p.owner = a;
        p.saleItem = item;
        p.created = st.now();
        p.id = st.nextId("PAY");
        p.no = "P" + p.created.format(D8) + p.id.substring(3);
        if (map(item, "lionGroup") != null) buildGroupTour(c, p, pd);
        else buildPackage(c, p, pd);
        if (p.lines.isEmpty()) throw c.fail(1003, "請選擇購買數量", "Choose how many to buy");
        return p;
    }

    /** Prices as the app's FillOrder shows them: GENERAL = item price x people + spec markups; SINGLE = item price + markup;
     *  GROUP = product price + markup; add-ons = add-on price + markup; plus the delivery fee. */
    private void buildPackage(Call c, Payment p, Map<String, Object> pd) {
        Map<String, Object> item = p.saleItem;
        String type = s(item, "packageTourType");
        if (type.equals("GENERAL")) {
            p.people = i(pd, "quantity");
            if (p.people < Math.max(1, i(item, "minQuantity")) || p.people > i(item, "limitQuantity"))
                throw c.fail(1305, "購買人數不符限制", "The number of people is outside the item's limits");
            p.base = i(item, "salePrice") * p.people;
        }
        Map<String, Integer> wanted = new HashMap<>();
        for (Map<String, Object> in : list(pd, "productOrderList")) {
            Line l = new Line();
            boolean addon = s(in, "type").equals("TOUR_ADDON");
            l.product = find(list(item, addon ? "addonProductList" : type.equals("GROUP") ? "groupProductList" : "tourProductList"), "productId", s(in, "productHashid"));
            l.spec = find(leafSpecs(l.product), "mappingSpecItemId", s(in, "mappingSpecHashid"));
            if (l.product == null || l.spec == null) throw c.fail(1301, "查無此產品規格", "Product or spec not found");
            l.quantity = i(in, "quantity");
            if (l.quantity <= 0) throw c.fail(1003, "購買數量必須大於0", "Quantities must be above 0");
            if (l.quantity > i(l.product, "inventory")) throw c.fail(1304, s(l.product, "productName") + " 庫存不足", "Not enough stock");
            int markup = i(l.spec, "markupPrice");
            l.unitPrice = markup + (addon ? i(l.product, "addonPrice") : type.equals("GROUP") ? i(l.product, "salePrice") : type.equals("SINGLE") ? i(item, "salePrice") : 0);
            if (b(l.product, "needBooking")) {
                LocalDateTime[] at = new LocalDateTime[1];
                l.bookingSettingId = s(in, "bookingSettingId");
                l.session = catalog.sessionOf(l.product, l.bookingSettingId, at);
                if (l.session == null) throw c.fail(1306, "預約場次無效", "The booking session is not valid");
                l.bookingAt = at[0];
                if (wanted.merge(l.bookingSettingId, l.quantity, Integer::sum) > catalog.remaining(l.product, at[0].toLocalDate(), l.session))
                    throw c.fail(1304, "預約場次名額不足", "Not enough places left in this session");
            }
            participants(c, l, in, i(l.product, "serviceQuantity"), b(l.product, "requireUserData"));
            p.lines.add(l);
        }
        if (b(item, "isDelivery")) {
            p.delivery = find(list(map(item, "deliverySetting"), s(pd, "deliverySettingType")), "deliverySettingId", s(pd, "deliverySettingId"));
            if (p.delivery == null) throw c.fail(1003, "請選擇物流方式", "Choose a delivery method");
            p.shipping = i(p.delivery, "shippingFee");
        }
    }

    /** A group tour: each line is a room/person price of the chosen departure; seats (not children without bed) must be left. */
    private void buildGroupTour(Call c, Payment p, Map<String, Object> pd) {
        Map<String, Object> tour = map(p.saleItem, "lionGroup"), dep = find(list(tour, "departures"), "lionProductGroupId", s(pd, "lionProductGroupId"));
        if (dep == null) throw c.fail(1301, "查無此出發日", "Departure not found");
        p.departure = catalog.departure(tour, dep);
        int seats = 0;
        for (Map<String, Object> in : list(pd, "productOrderList")) {
            Line l = new Line();
            l.priceUnit = find(list(tour, "priceList"), "lionGroupProductPriceId", s(in, "lionGroupProductPriceId"));
            l.quantity = i(in, "quantity");
            if (l.priceUnit == null || l.quantity <= 0) throw c.fail(1301, "房型價格或人數錯誤", "Unknown room price or bad count");
            l.unitPrice = i(l.priceUnit, "salePrice");
            l.product = obj("productId", s(tour, "productId"), "productName", s(tour, "productName"), "productType", "LIONGROUP", "redeemType", "NONE",
                    "productMainPhoto", obj("cdnSrc", s(tour, "imgUrl")), "requireUserFields", tour.get("requireUserFields"));
            l.spec = obj("fullName", s(l.priceUnit, "roomStyleName") + " " + s(l.priceUnit, "personStyleName"));
            if (!s(l.priceUnit, "personStyle").equals("ChildrenNoBed")) seats += l.quantity;
            participants(c, l, in, 1, b(tour, "requireUserData"));
            p.lines.add(l);
        }
        if (seats > i(p.departure, "remainQuantity")) throw c.fail(1304, "團位不足", "Not enough seats left on this departure");
    }

    private static void participants(Call c, Line l, Map<String, Object> in, int serviceQuantity, boolean required) {
        l.participants.addAll(copy(list(in, "participantList")));
        if (required && l.participants.size() != l.quantity * Math.max(1, serviceQuantity))
            throw c.fail(1003, "旅客資料不完整", "Traveller details are incomplete");
    }

    // ---- cart and checkout ----

    List<Object> cart(Account a, String lang) {
        List<Object> l = new ArrayList<>();
        for (Payment p : st.payments)
            if (p.owner == a && p.status.equals("INITIAL")) l.add(obj("agent", copy(p.saleItem.get("agent")), "payment", orders.paymentJson(p, lang, false)));
        return l;
    }

    /** The caller's payment still in the cart. */
    private Payment cartPayment(Call c) {
        for (Payment p : st.payments) {
            if (p.owner != c.user() || !p.id.equals(c.need("paymentId"))) continue;
            if (!p.status.equals("INITIAL")) throw c.fail(1121, "此訂單已結帳，請至我的訂單查看", "This order is checked out already; see My orders");
            return p;
        }
        throw c.fail(1301, "查無此訂單", "Order not found");
    }

    private Object cartDelete(Call c) {
        st.payments.remove(cartPayment(c));
        return obj();
    }

    /** Checkout: the payment then waits (CONFIRM) for the payment service's report; link is a path on the payment host. */
    void confirm(Call c, Payment p, Map<String, Object> pd) {
        if (pd == null) pd = new HashMap<>();
        Map<String, Object> setting = find(list(p.saleItem, "paymentSettingList"), "paymentSettingId", s(pd, "paymentSettingId"));
        if (setting == null) throw c.fail(1003, "請選擇付款方式", "Choose a payment method");
        if (s(pd, "contactUser").trim().isEmpty() || s(pd, "contactEmail").trim().isEmpty() || s(pd, "contactPhone").trim().isEmpty())
            throw c.fail(1003, "訂單聯絡人資料不完整", "Contact details are incomplete");
        String payType = s(setting, "payType");
        if (payType.equals("CREDIT_CARD_LINK") && find(p.owner.cards, "cardId", s(pd, "cardLinkId")) == null)
            throw c.fail(1401, "請選擇已綁定的信用卡", "Choose a linked card");
        if (!s(pd, "promoCodeOrderId").isEmpty() && !s(p.promo, "promoCodeOrderId").equals(s(pd, "promoCodeOrderId"))) applyPromo(c, p, s(pd, "promoCodeOrderId"));
        // handling fee as the app shows it: a rate of the price (at least 1), or the fixed fee when there is one
        int fee = d(setting, "extraRate") != 0 ? Math.max(1, (int) Math.round((p.subtotal() + p.shipping) * d(setting, "extraRate") / 100)) : 0;
        if (i(setting, "extraFee") != 0) fee = i(setting, "extraFee");
        int due = p.total() + fee;
        if ((d(setting, "minimum") >= 0 && due <= d(setting, "minimum")) || (d(setting, "maximum") >= 0 && due >= d(setting, "maximum")))
            throw c.fail(1122, "訂單金額不適用此付款方式", "This payment method does not accept this amount");
        p.extraFee = fee;
        p.setting = setting;
        p.paymentData = copy(pd);
        p.status = "CONFIRM";
        p.confirmed = st.now();
        String n = p.id.substring(3), day = p.confirmed.format(D8);
        if (payType.equals("CVS")) p.virtualAccount = "LLL" + day.substring(2) + n;
        if (payType.equals("VIRTUAL_ACCOUNT")) { p.bankCode = "812"; p.virtualAccount = "9521" + day + n; }
        if (payType.equals("BARCODE")) p.virtualAccount = day.substring(2) + "6ST,0000" + n + "ZZ," + String.format("%06d", due) + "01";
        p.link = "/pay/" + p.id + "?payType=" + payType;
        if (p.promo != null) p.promo.put("status", "Used");
    }

    String payPageText(String paymentId) {
        for (Payment p : st.payments) if (p.id.equals(paymentId)) return "Payment " + p.no + ": NT$" + (p.total() + p.extraFee) + " (" + st.paymentStatus(p) + ")";
        return null;
    }

    // ---- promo codes ----

    static Map<String, Object> acquirePromo(State st, Account a, Map<String, Object> promo) {
        Map<String, Object> o = copy(promo);
        o.remove("validDays");
        o.putAll(obj("promoCodeOrderId", st.nextId("PCO"), "effectiveDate", d14(st.today().atStartOfDay()),
                "expiredDate", d14(st.today().plusDays(i(promo, "validDays")).atTime(23, 59, 59)), "status", "Available", "targetInterface", "APP", "bannerId", ""));
        a.promoOrders.add(0, o);
        return o;
    }

    private Object promoList(Call c) {
        String status = c.s("status"), agent = c.s("agentId");
        List<Object> found = new ArrayList<>();
        for (Map<String, Object> o : c.user().promoOrders)
            if ((status.isEmpty() || OrderApi.promoStatus(o, st).equalsIgnoreCase(status)) && (agent.isEmpty() || !s(o, "scope").equals("AGENT") || s(o, "agentId").equals(agent)))
                found.add(OrderApi.promoJson(o, c.lang, st));
        return obj("totalCount", found.size(), "promoCodeOrderList", page(found, c.i("offset")));
    }

    private Object promoAcquire(Call c) {
        Map<String, Object> promo = null;
        for (Map<String, Object> m : list(st.seed, "promoCodes")) if (s(m, "code").equalsIgnoreCase(c.s("code"))) promo = m;
        if (promo == null) throw c.fail(1211, "查無此優惠代碼", "Unknown promo code");
        if (find(c.user().promoOrders, "code", s(promo, "code")) != null) throw c.fail(1212, "已領取過此優惠代碼", "You already have this promo code");
        return obj("promoCodeOrder", OrderApi.promoJson(acquirePromo(st, c.user(), promo), c.lang, st));
    }

    private Object promoUse(Call c) {
        Payment p = cartPayment(c);
        if (c.s("promoCodeOrderId").isEmpty()) p.promo = null;
        else applyPromo(c, p, c.s("promoCodeOrderId"));
        return obj("agentList", cart(c.user(), c.lang));
    }

    private void applyPromo(Call c, Payment p, String promoId) {
        Map<String, Object> o = find(p.owner.promoOrders, "promoCodeOrderId", promoId);
        if (o == null) throw c.fail(1211, "查無此優惠", "Promo not found");
        if (!OrderApi.promoStatus(o, st).equals("Available")) throw c.fail(1213, "此優惠已無法使用", "This promo can no longer be used");
        for (Payment other : st.payments)
            if (other != p && other.promo == o && other.status.equals("INITIAL")) throw c.fail(1213, "此優惠已用於其他購物車訂單", "This promo is on another cart order");
        if (s(o, "scope").equals("AGENT") && !s(o, "agentId").equals(s(map(p.saleItem, "agent"), "agentId")))
            throw c.fail(1214, "此優惠不適用於此商品", "This promo does not apply to this order");
        if (b(o, "hasDiscountLimitation") && p.subtotal() < d(o, "discountLimitation")) throw c.fail(1214, "未達優惠使用門檻", "The order is below the promo's minimum");
        p.promo = o;
    }

    // ---- seed history: the seed accounts' past purchases, replayed through the same steps with the clock set back ----

    void replaySeedHistory(AccountApi accounts) {
        accounts.loadSeedAccounts();
        for (Map<String, Object> seedAccount : list(st.seed, "accounts")) {
            Account a = st.account(s(seedAccount, "username"));
            for (Map<String, Object> h : list(seedAccount, "history")) {
                st.shiftDays = i(h, "daysAgo");
                Map<String, Object> item = st.saleItem(s(h, "saleItemId"));
                List<Object> lines = new ArrayList<>();
                int people = 0;
                for (Map<String, Object> l : list(h, "lines")) {
                    Map<String, Object> product = st.products.get(s(l, "product")), booking = map(product, "booking");
                    String setting = "";
                    if (booking != null) {
                        LocalDate day = st.today().plusDays(i(l, "bookingInDays"));
                        while (!catalog.isOpen(booking, day)) day = day.plusDays(1);
                        setting = CatalogApi.settingId(product, day, find(list(booking, "sessions"), "bookingSessionId", s(l, "session")));
                    }
                    people += i(l, "quantity");
                    lines.add(obj("type", s(item, "packageTourType").equals("GROUP") ? "TOUR_GROUP" : "TOUR_MAIN", "quantity", i(l, "quantity"),
                            "productHashid", s(l, "product"), "mappingSpecHashid", s(l, "spec"), "bookingSettingId", setting));
                }
                Map<String, Object> pd = obj("saleTourHashid", s(item, "saleItemId"), "quantity", people, "productOrderList", lines);
                Call c = new Call(st, "userSaleItemPurchase", obj("lang", "zh_TW"), obj("purchaseData", pd));
                Payment p = build(c, a, pd);
                st.payments.add(p);
                confirm(c, p, obj("paymentSettingId", s(h, "paymentSettingId"), "contactUser", a.displayName(), "contactEmail", a.username,
                        "contactPhone", s(a.profile, "phone"), "invoiceType", "2COPIES", "needInvoice", true, "invoiceDeviceType", "SYSTEM",
                        "cardLinkId", s(find(a.cards, "defaultCard", true), "cardId"), "remark", ""));
                if (b(h, "paid")) orders.markPaid(p.id);
                for (Order o : st.productOrders) {
                    if (o.payment != p || !b(h, "used")) continue;
                    o.status = "USED";
                    o.usedAt = st.now().plusDays(1);
                }
            }
        }
        st.shiftDays = 0;
    }
}
