// Stand-in for the app's server: order keys of the backend stand-in (payment orders, tickets,
// bookings, coupons, smart cards), the payment shape the order and cart screens read, and the
// orders a payment creates once the payment service reports it paid.
package standin.backend;

import java.time.LocalDateTime;
import java.util.*;

import static standin.backend.State.*;

class OrderApi {
    private final State st;
    private final CatalogApi catalog;

    OrderApi(State st, CatalogApi catalog) {
        this.st = st;
        this.catalog = catalog;
    }

    void register(Map<String, Call.Handler> k) {
        k.put("userPaymentList", this::paymentList);
        k.put("userPaymentDetail", c -> paymentJson(payment(c), c.lang, true));
        k.put("userPaymentCancel", this::paymentCancel);
        k.put("userPaymentRefundApply", this::refundApply);
        k.put("userProductOrderList", c -> orderList(c, st.productOrders, "totalProductOrder", "productOrderList"));
        k.put("userBookingOrderList", c -> orderList(c, st.bookingOrders, "totalBookingOrder", "bookingOrderList"));
        k.put("userBookingOrderDetail", c -> orderJson(own(c, st.bookingOrders, "bookingOrderId"), c.lang));
        k.put("userCouponOrderList", c -> orderList(c, st.couponOrders, "totalCoupon", "couponOrderList"));
        k.put("userCouponOrderDetail", c -> orderJson(own(c, st.couponOrders, "couponOrderId"), c.lang));
        k.put("userCouponOrderAcquire", this::couponAcquire);
        k.put("userSmartCardList", c -> { List<Object> l = new ArrayList<>(); for (Map<String, Object> card : c.user().smartCards) l.add(smartCardJson(c, card)); return obj("cardList", l); });
        k.put("userSmartCardCreate", this::smartCardCreate);
        k.put("userSmartCardDelete", this::smartCardDelete);
    }

    // ---- payments as the cart and order screens read them ----

    Map<String, Object> paymentJson(Payment p, String lang, boolean detail) {
        String status = st.paymentStatus(p), payType = s(p.setting, "payType");
        boolean repayable = status.equals("CONFIRM") && payType.startsWith("CREDIT_CARD");   // offline pay types are paid with their codes
        Map<String, Object> pd = p.paymentData, item = p.saleItem;
        LocalDateTime nearest = p.departure != null ? parseDay(s(p.departure, "departureDate")).atStartOfDay() : st.today().plusDays(1).atStartOfDay();
        for (Line l : p.lines) if (l.bookingAt != null && l.bookingAt.isBefore(nearest)) nearest = l.bookingAt;
        String invoiceType = s(pd, "invoiceType").isEmpty() ? s(item, "invoiceType") : s(pd, "invoiceType");
        LocalDateTime last = p.refunded != null ? p.refunded : p.paid != null ? p.paid : p.confirmed != null ? p.confirmed : p.created;
        Map<String, Object> m = obj("paymentId", p.id, "paymentNo", p.no, "paymentName", s(item, "saleItemName"), "saleItemId", s(item, "saleItemId"),
                "paymentStatus", status, "paymentStatusName", st.label(status, lang), "totalPrice", p.total() + p.extraFee, "subtotal", p.subtotal(),
                "shippingPrice", p.shipping, "discount", p.discount(), "extraFee", p.extraFee, "quantity", p.quantity(),
                "packageTourType", s(item, "packageTourType"), "agent", copy(item.get("agent")), "invoiceType", invoiceType, "needInvoice", b(pd, "needInvoice"),
                "paymentNeedDepartureDate", b(item, "needDepartureDate"), "nearestBookingDate", d14(nearest), "paymentNeedPickupDate", false,
                "paymentSettingList", copy(item.get("paymentSettingList")), "packageTourOrderList", Collections.singletonList(packageJson(p, lang)),
                "paymentPaidDate", d14(p.paid), "paymentConfirmDate", d14(p.confirmed), "paymentDueDate", p.confirmed == null ? "" : d14(p.confirmed.plusDays(1)),
                "refundDate", d14(p.refunded), "lastRefundAppliedDate", d14(p.refunded), "lastUpdated", d14(last),
                "paymentPayType", payType, "paymentPayTypeName", s(p.setting, "displayName"),
                "repayable", repayable, "cancellable", status.equals("CONFIRM") || status.equals("OVERDUE"),
                "refundable", status.equals("SUCCESS") && count(p, "USED") == 0 && count(p, "AVAILABLE") > 0,
                "link", repayable ? p.link : "", "paymentRedeemCode", p.redeemCode, "groupId", s(p.departure, "groupId"),
                "remark", s(pd, "remark"), "virtualAccount", p.virtualAccount, "bankCode", p.bankCode);
        if (p.setting != null) {
            m.put("contactUserInfo", obj("username", s(pd, "contactUser"), "email", s(pd, "contactEmail"), "phone", s(pd, "contactPhone")));
            m.put("orderUser", obj("username", p.owner.displayName(), "email", s(p.owner.profile, "email")));
            m.put("invoiceDeviceType", s(pd, "invoiceDeviceType").isEmpty() ? "SYSTEM" : s(pd, "invoiceDeviceType"));
            for (String k : new String[]{"invoiceTitle", "invoiceVatNumber", "invoiceRemark", "invoiceDeviceCode", "receiveUser", "receivePhone", "receiveAddress"})
                m.put(k, s(pd, k));
            m.put("invoiceContactAddress", s(pd, "invoiceAddress"));
            m.put("invoiceDonateValue", s(pd, "invoiceDonateCode"));
        }
        if (p.promo != null) m.put("promoCodeOrder", promoJson(p.promo, lang));
        if (p.delivery != null) {
            int days = i(p.delivery, "estimatedShippingDay") + 1;
            m.putAll(obj("deliverySetting", copy(p.delivery), "paymentCategoryDisplay", st.label(s(p.delivery, "deliverySettingType"), lang),
                    "shippingStatusName", st.label("PREPARING", lang), "paymentNeedPickupDate", s(p.delivery, "deliverySettingType").equals("PICKUP_POINT"),
                    "paymentMinPickupDate", d14(st.today().plusDays(days).atStartOfDay()),
                    "paymentPickupDate", p.paid == null ? "" : d14(p.paid.toLocalDate().plusDays(days).atStartOfDay())));
        }
        if (p.departure != null) {
            m.put("paymentDepartureDate", s(p.departure, "departureDate"));
            m.put("paymentReturnDate", s(p.departure, "returnDate"));
            if (detail) m.put("flightInfo", obj("flightList", catalog.flights(map(item, "lionGroup"), parseDay(s(p.departure, "departureDate")))));
        }
        return m;
    }

    private int count(Payment p, String status) {
        int n = 0;
        for (Order o : st.productOrders) if (o.payment == p && st.orderStatus(o).equals(status)) n++;
        return n;
    }

    /** The payment's one package: its product orders once paid, else the bought lines. */
    private Map<String, Object> packageJson(Payment p, String lang) {
        String status = st.paymentStatus(p);
        List<Object> products = new ArrayList<>();
        for (Order o : st.productOrders) if (o.payment == p) products.add(orderJson(o, lang));
        if (products.isEmpty()) {
            for (Line l : p.lines) {
                Map<String, Object> m = productFields(p, l, "");
                m.putAll(obj("productStatus", status, "productStatusName", st.label(status, lang), "redeemCodeUrl", "", "redeemCodeList", new ArrayList<>()));
                products.add(m);
            }
        }
        return obj("packageTourOrderId", "PT" + p.id.substring(3), "packageTourName", s(p.saleItem, "saleItemName"),
                "packageTourType", p.departure != null ? "LIONGROUP" : s(p.saleItem, "packageTourType"), "status", status, "statusName", st.label(status, lang),
                "orderNo", p.no, "quantity", p.quantity(), "salePrice", i(p.saleItem, "salePrice"), "totalPrice", p.subtotal(), "productNotUse", count(p, "AVAILABLE"),
                "purchasable", true, "purchaseMessage", "", "paymentPaidDate", d14(p.paid), "productOrderList", products);
    }

    /** What a product order and a bought line share: product, spec, price, booking and travellers. */
    private Map<String, Object> productFields(Payment p, Line l, String id) {
        Map<String, Object> m = obj("productOrderId", id, "productOrderNo", id.isEmpty() ? "" : "PO-" + p.no.substring(1) + "-" + id.substring(2),
                "productName", s(l.product, "productName"), "productType", s(l.product, "productType"), "productSpecName", s(l.spec, "fullName"),
                "productMainPhoto", copy(l.product.get("productMainPhoto")), "productId", s(l.product, "productId"),
                "originalProductId", s(l.product, "originalProductId"), "descriptorId", s(l.product, "descriptorId"),
                "saleTourName", s(p.saleItem, "saleItemName"), "paymentNo", p.no, "price", l.unitPrice, "quantity", l.quantity,
                "redeemType", s(l.product, "redeemType"), "isDelivery", s(l.product, "redeemType").equals("DELIVERY"), "isTrust", false,
                "touristInformationList", tourists(l));
        if (l.bookingAt != null) m.putAll(obj("bookingSettingId", l.bookingSettingId, "bookingDate", d14(l.bookingAt), "bookingTime", s(l.session, "start"),
                "bookingPeriod", "(" + s(l.session, "start") + "-" + s(l.session, "end") + ")", "bookingStoreName", s(map(l.product, "store"), "storeName")));
        return m;
    }

    /** Travellers as the order screens read them: the entered fields plus brief and field titles (i18nMapping). */
    static List<Object> tourists(Line l) {
        Map<String, Object> titles = new LinkedHashMap<>();
        for (int n = 0; n < AccountApi.TOURIST_KEYS.length; n++) titles.put(AccountApi.TOURIST_KEYS[n], AccountApi.TOURIST_TITLES[n]);
        for (Map<String, Object> f : list(l.product, "requireUserFields")) titles.put(s(f, "field"), s(f, "name"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> who : l.participants) {
            Map<String, Object> m = copy(who);
            String brief = s(m, "lastName") + s(m, "firstName");
            m.put("brief", brief.isEmpty() ? (s(m, "passportLastName") + " " + s(m, "passportFirstName")).trim() : brief);
            m.put("i18nMapping", titles);
            out.add(m);
        }
        return out;
    }

    static Map<String, Object> promoJson(Map<String, Object> o, String lang, State st) {
        Map<String, Object> m = copy(o);
        m.put("status", promoStatus(o, st));
        m.put("statusName", st.label(promoStatus(o, st), lang));
        return m;
    }

    private Map<String, Object> promoJson(Map<String, Object> o, String lang) { return promoJson(o, lang, st); }

    /** Available / Used, or Expired once its last day has passed. */
    static String promoStatus(Map<String, Object> o, State st) {
        return s(o, "status").equals("Available") && s(o, "expiredDate").compareTo(d14(st.now())) < 0 ? "Expired" : s(o, "status");
    }

    // ---- the payment service's report ----

    /** Paid: tickets for each line (group tours have none), bookings for booked lines, coupons of the item's packages. */
    void markPaid(String paymentId) {
        Payment p = null;
        for (Payment x : st.payments) if (x.id.equals(paymentId)) p = x;
        if (p == null) throw new IllegalArgumentException("no payment " + paymentId);
        if (!st.paymentStatus(p).equals("CONFIRM")) throw new IllegalStateException(paymentId + " is " + st.paymentStatus(p) + ", not awaiting payment");
        p.status = "SUCCESS";
        p.paid = st.now();
        p.redeemCode = "RC" + p.paid.format(D8) + p.id.substring(3);
        for (Line l : p.lines) {
            if (p.departure != null) continue;
            Order o = newOrder(p.owner, p, l.bookingAt != null ? l.bookingAt.toLocalDate().atTime(23, 59, 59) : p.paid.plusDays(i(l.product, "validDays")));
            String id = st.nextId("PO");
            o.m = productFields(p, l, id);
            o.m.putAll(obj("effectiveDate", d14(p.paid), "expiredDate", d14(o.expires), "redeemCodeUrl", "/redeem/productOrder?productOrderId=" + id,
                    "redeemCodeList", Arrays.asList(obj("redeemType", "QRCODE", "code", "QR-" + id), obj("redeemType", "PINCODE", "code", pin(id)))));
            if (s(l.product, "redeemType").equals("CARD_ONLY") && !p.owner.smartCards.isEmpty()) o.cardId = s(p.owner.smartCards.get(0), "cardId");
            st.productOrders.add(o);
            if (l.bookingAt == null) continue;
            Order b = newOrder(p.owner, p, l.bookingAt.toLocalDate().atTime(23, 59, 59));
            String bid = st.nextId("BO");
            Map<String, Object> booking = map(l.product, "booking");
            b.m = obj("bookingOrderId", bid, "bookingOrderNo", "B-" + bid.substring(2), "paymentNo", p.no, "displayName", s(l.product, "productName") + " " + s(l.spec, "fullName"),
                    "productType", s(l.product, "productType"), "bookingDate", d14(l.bookingAt), "bookingQuantity", l.quantity,
                    "mainPhoto", obj("src", s(map(l.product, "productMainPhoto"), "cdnSrc"), "cdnSrc", s(map(l.product, "productMainPhoto"), "cdnSrc")),
                    "store", obj("storeName", s(map(l.product, "store"), "storeName")),
                    "bookingSetting", obj("bookingSpecName", s(booking, "bookingSpecName"), "bookingSessionName", s(l.session, "bookingSessionName"),
                            "bookingSessionStartTime", s(l.session, "start"), "bookingSessionEndTime", s(l.session, "end")),
                    "touristInformationList", tourists(l));
            st.bookingOrders.add(b);
        }
        for (Map<String, Object> pkg : list(p.saleItem, "couponPackageList")) addCoupons(p.owner, p, pkg, "");
    }

    /** The redeem page of a product order of the session: product, state and QR code; null when the session has no such order. */
    String redeemPage(String accessToken, String productOrderId, String lang) {
        for (Order o : st.productOrders) {
            if (o.owner != st.sessions.get(accessToken) || !s(o.m, "productOrderId").equals(productOrderId)) continue;
            String code = s(find(list(o.m, "redeemCodeList"), "redeemType", "QRCODE"), "code");
            return s(o.m, "productName") + " " + s(o.m, "productSpecName") + ": " + st.label(st.orderStatus(o), lang)
                    + "<br><img src=\"/file/qrcode/" + code + "\" alt=\"" + code + "\"><br>" + code;
        }
        return null;
    }

    private static String pin(String id) { return (BackendServer.hash(id).replaceAll("[^0-9]", "") + "000000").substring(0, 6); }

    private Order newOrder(Account owner, Payment p, LocalDateTime expires) {
        Order o = new Order();
        o.owner = owner;
        o.payment = p;
        o.expires = expires;
        return o;
    }

    /** One coupon order per coupon of the package (bought with a payment, or acquired with a code). */
    private String addCoupons(Account owner, Payment p, Map<String, Object> pkg, String code) {
        String first = null;
        for (Map<String, Object> cc : list(pkg, "couponComponentList")) {
            Order o = newOrder(owner, p, st.today().plusDays(i(cc, "validDays")).atTime(23, 59, 59));
            String id = st.nextId("CO"), type = s(cc, "couponType");
            o.m = obj("id", id, "name", s(cc, "couponName"), "brief", "", "type", "Coupon" + type.substring(0, 1).toUpperCase() + type.substring(1),
                    "discount", s(cc, "discount"), "listPrice", i(cc, "listPrice"), "quantity", 1, "effectiveDate", d14(st.now()), "expiredDate", d14(o.expires),
                    "redeemType", s(cc, "redeemType"), "redeemCode", "CP-" + id.substring(2) + "-" + pin(id),
                    "mainPhoto", obj("cdnSrc", map(cc, "couponMainPhoto").get("cdnSrc"), "description", ""), "store", copy(cc.get("store")),
                    "description", s(cc, "description"), "limitation", s(cc, "limitation"), "couponPackageCode", code);
            st.couponOrders.add(o);
            if (first == null) first = id;
        }
        return first;
    }

    // ---- order keys ----

    private Payment payment(Call c) {
        for (Payment p : st.payments) if (p.owner == c.user() && p.id.equals(c.need("paymentId")) && !p.status.equals("INITIAL")) return p;
        throw c.fail(1301, "查無此訂單", "Order not found");
    }

    private Object paymentList(Call c) {
        List<String> wanted = Arrays.asList(c.s("status").replace(" ", "").split(","));
        List<Object> found = new ArrayList<>();
        for (int n = st.payments.size() - 1; n >= 0; n--) {   // newest first
            Payment p = st.payments.get(n);
            String status = st.paymentStatus(p);
            if (p.owner == c.user() && !status.equals("INITIAL") && !status.equals("CANCEL") && (c.s("status").isEmpty() || wanted.contains(status)))
                found.add(paymentJson(p, c.lang, false));
        }
        return obj("paymentTotal", found.size(), "paymentList", page(found, c.i("offset")));
    }

    private Object paymentCancel(Call c) {
        Payment p = payment(c);
        if (!st.paymentStatus(p).equals("CONFIRM") && !st.paymentStatus(p).equals("OVERDUE")) throw c.fail(1123, "此訂單無法取消", "This order cannot be cancelled");
        p.status = "CANCEL";
        if (p.promo != null) p.promo.put("status", "Available");
        return new ArrayList<>();
    }

    private Object refundApply(Call c) {
        Payment p = payment(c);
        if (!b(paymentJson(p, c.lang, false), "refundable")) throw c.fail(210, "此訂單無法申請退款", "This order cannot be refunded");
        p.status = "REFUND";
        p.refunded = st.now();
        for (List<Order> orders : Arrays.asList(st.productOrders, st.couponOrders, st.bookingOrders))
            for (Order o : orders) if (o.payment == p) o.status = "REFUND";
        return obj();
    }

    /** An order with its status as of now. */
    Map<String, Object> orderJson(Order o, String lang) {
        String status = st.orderStatus(o);
        Map<String, Object> m = copy(o.m);
        if (m.containsKey("productOrderId")) m.putAll(obj("productStatus", status, "productStatusName", st.label(status, lang),
                "availableCount", status.equals("AVAILABLE") ? i(o.m, "quantity") : 0, "useDate", d14(o.usedAt)));
        else if (m.containsKey("bookingOrderId")) m.putAll(obj("statusCode", status, "status", st.label(status.equals("AVAILABLE") ? "BOOKED" : status, lang)));
        else m.putAll(obj("status", status, "statusName", st.label(status, lang), "typeName", st.label(s(o.m, "type"), lang), "useDate", d14(o.usedAt)));
        return m;
    }

    private Order own(Call c, List<Order> orders, String idKey) {
        for (Order o : orders)
            if (o.owner == c.user() && !o.status.equals("REFUND") && (s(o.m, "bookingOrderId") + s(o.m, "id")).equals(c.need(idKey))) return o;
        throw c.fail(1301, "查無此資料", "Not found");
    }

    /** The caller's orders in one status (refunded ones are gone), coupons also by type and keyword. */
    private Object orderList(Call c, List<Order> orders, String totalKey, String listKey) {
        String keyword = c.s("keyword").toLowerCase(), type = c.s("couponOrderType");
        List<Object> found = new ArrayList<>();
        for (int n = orders.size() - 1; n >= 0; n--) {
            Order o = orders.get(n);
            String status = st.orderStatus(o);
            if (o.owner == c.user() && !status.equals("REFUND") && (c.s("status").isEmpty() || status.equalsIgnoreCase(c.s("status")))
                    && (type.isEmpty() || s(o.m, "type").equals(type)) && (s(o.m, "name") + s(map(o.m, "store"), "storeName")).toLowerCase().contains(keyword))
                found.add(orderJson(o, c.lang));
        }
        return obj(totalKey, found.size(), listKey, page(found, c.i("offset")));
    }

    private Object couponAcquire(Call c) {
        Map<String, Object> entry = null;
        for (Map<String, Object> m : list(st.seed, "couponCodes")) if (s(m, "code").equalsIgnoreCase(c.need("couponPackageCode"))) entry = m;
        if (entry == null) throw c.fail(1201, "查無此優惠券代碼", "Unknown coupon code");
        for (Order o : st.couponOrders)
            if (o.owner == c.user() && s(o.m, "couponPackageCode").equals(s(entry, "code"))) throw c.fail(1202, "已領取過此優惠券", "You already have this coupon");
        Map<String, Object> pkg = find(list(st.seed, "couponPackages"), "couponPackageId", s(entry, "couponPackageId"));
        return obj("couponOrderId", addCoupons(c.user(), null, pkg, s(entry, "code")));
    }

    // ---- smart cards ----

    /** Links a card of the seed's list to an account; null if the number is unknown or the card is linked already. */
    static Map<String, Object> linkSmartCard(State st, Account a, String outerNumber) {
        Map<String, Object> known = find(list(st.seed, "smartCards"), "outerNumber", outerNumber);
        for (Account other : st.accounts) if (find(other.smartCards, "outerNumber", outerNumber) != null) return null;
        if (known == null) return null;
        Map<String, Object> card = copy(known);
        card.put("cardId", st.nextId("SC"));
        a.smartCards.add(card);
        return card;
    }

    /** A card with what it holds: the caller's available tickets and coupons bound to it. */
    private Map<String, Object> smartCardJson(Call c, Map<String, Object> card) {
        int tickets = 0, coupons = 0;
        for (Order o : st.productOrders) if (o.cardId.equals(s(card, "cardId")) && st.orderStatus(o).equals("AVAILABLE")) tickets++;
        for (Order o : st.couponOrders) if (o.cardId.equals(s(card, "cardId")) && st.orderStatus(o).equals("AVAILABLE")) coupons++;
        Map<String, Object> m = copy(card);
        m.putAll(obj("cardTypeName", st.label(s(card, "cardType"), c.lang), "cardCategoryName", st.label(s(card, "cardCategory"), c.lang),
                "cardStatus", "ENABLE", "cardStatusName", st.label("ENABLE", c.lang), "productOrderCount", tickets, "couponOrderCount", coupons, "deletable", tickets == 0));
        return m;
    }

    private Object smartCardCreate(Call c) {
        Map<String, Object> known = find(list(st.seed, "smartCards"), "outerNumber", c.s("outerNumber"));
        if (known == null || !s(known, "cardType").equals(c.s("cardType"))) throw c.fail(301, "查無此卡號", "Card number not found");
        Map<String, Object> card = linkSmartCard(st, c.user(), c.s("outerNumber"));
        if (card == null) throw c.fail(302, "此卡片已被綁定", "This card is already linked");
        return smartCardJson(c, card);
    }

    private Object smartCardDelete(Call c) {
        Map<String, Object> card = find(c.user().smartCards, "cardId", c.need("cardId"));
        if (card == null) throw c.fail(301, "查無此卡片", "Card not found");
        if (!b(smartCardJson(c, card), "deletable")) throw c.fail(303, "卡片內尚有未使用的票券", "The card still holds unused tickets");
        c.user().smartCards.remove(card);
        return obj();
    }
}
