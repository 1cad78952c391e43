// Stand-in for the app's server: account keys of the backend stand-in (sign-in, register, profile,
// linked cards, favourites, frequently used tourists and addresses).
package standin.backend;

import java.time.LocalDate;
import java.util.*;

import static standin.backend.State.*;

class AccountApi {
    static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";
    /** Tourist fields in display order, with their titles. */
    static final String[] TOURIST_KEYS = {"lastName", "firstName", "gender", "birthday", "phone", "email", "nationality", "idNumber",
            "passportLastName", "passportFirstName", "address", "title"};
    static final String[] TOURIST_TITLES = {"姓", "名", "性別", "生日", "電話", "E-mail", "國籍", "證件號碼", "護照姓", "護照名", "地址", "稱謂"};

    private final State st;

    AccountApi(State st) { this.st = st; }

    void register(Map<String, Call.Handler> k) {
        k.put("userLogin", this::login);
        k.put("userRegister", this::registerAccount);
        k.put("userPasswordForgot", this::passwordForgot);
        k.put("userLogout", c -> { st.sessions.remove(c.s("accessToken")); c.user = null; return obj(); });
        k.put("userProfileDetail", c -> profile(c.user(), c.lang, true));
        k.put("userProfileUpdate", this::profileUpdate);
        k.put("sendValidateEmail", this::sendValidateEmail);
        k.put("userCardLinkList", c -> obj("cardList", copy(c.user().cards)));
        k.put("userCardLinkCreate", this::cardLinkCreate);
        k.put("userCardLinkSetDefault", c -> { Map<String, Object> card = card(c); for (Map<String, Object> o : c.user().cards) o.put("defaultCard", o == card); return obj(); });
        k.put("userCardLinkDelete", this::cardDelete);
        k.put("userFavoriteList", this::favoriteList);
        k.put("userFavoriteUpdate", this::favoriteUpdate);
        k.put("userTouristInformationList", this::touristList);
        k.put("userTouristInformationDetail", c -> touristJson(tourist(c), c.lang));
        k.put("userTouristInformationAdd", this::touristAdd);
        k.put("userTouristInformationUpdate", c -> { fillTourist(c, tourist(c), c.req); return obj(); });
        k.put("userTouristInformationDelete", c -> { c.user().tourists.remove(tourist(c)); return obj(); });
        k.put("userReceiveAddressAdd", this::address);
        k.put("userReceiveAddressUpdate", this::address);
        k.put("userReceiveAddressList", c -> obj("receiveAddressList", copy(c.user().addresses)));
        k.put("userReceiveAddressDelete", c -> { c.user().addresses.remove(find(c.user().addresses, "id", c.need("receiveAddressId"))); return obj(); });
    }

    /** The seed accounts with their cards, tourists, favourites, smart cards and promo codes (history is replayed by PurchaseApi). */
    void loadSeedAccounts() {
        for (Map<String, Object> m : list(st.seed, "accounts")) {
            Account a = st.newAccount("zenrarixUser", s(m, "username"), s(m, "password"), s(m, "firstName"), s(m, "lastName"));
            for (String k : new String[]{"gender", "birthday", "nationality", "idNumber", "address", "phone"}) a.profile.put(k, m.get(k));
            a.emailValidate = b(m, "emailValidate");
            a.cards.addAll(copy(list(m, "cards")));
            for (Map<String, Object> t : list(m, "tourists")) a.tourists.add(fillTourist(null, obj("touristInformationId", st.nextId("TI")), t));
            a.favorites.addAll(strings(m, "favorites"));
            for (String n : strings(m, "smartCards")) OrderApi.linkSmartCard(st, a, n);
            for (String code : strings(m, "promoCodes")) PurchaseApi.acquirePromo(st, a, find(list(st.seed, "promoCodes"), "code", code));
        }
    }

    // ---- sign-in ----

    private Object login(Call c) {
        String type = c.s("loginType");
        Account a;
        if (type.equals("zenrarixUser") || type.equals("navi")) {
            boolean navi = type.equals("navi");
            a = st.account(c.s(navi ? "id" : "username"));
            if (a == null || !a.loginType.equals("zenrarixUser") || !a.password.equals(c.s(navi ? "pwd" : "password")))
                throw c.fail(1001, "電子郵件或密碼錯誤", "Incorrect e-mail or password");
        } else if (type.equals("google") || type.equals("facebook") || type.equals("weChat")) {
            // a third-party token signs in (the account is made on first use); WeChat's must be the one /sns/oauth2 issued
            String token = c.s("accessToken"), who = type.equals("weChat") ? c.s("openid") : token;
            if (token.isEmpty() || who.isEmpty() || (type.equals("weChat") && !token.equals(st.weChatTokens.get(who))))
                throw c.fail(1001, "第三方登入驗證失敗", "The sign-in could not be verified");
            String username = type + "-" + BackendServer.hash(who).substring(0, 12);
            a = st.account(username);
            if (a == null) a = st.newAccount(type, username, "", type.substring(0, 1).toUpperCase() + type.substring(1), "User");
            a.emailValidate = true;
        } else throw c.fail(1003, "不支援的登入方式", "Unsupported login type");
        String token = "tok-" + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        st.sessions.put(token, a);
        c.user = a;
        return obj("loginType", type, "accessToken", token);
    }

    private Object registerAccount(Call c) {
        String email = c.need("username");
        if (!email.matches(EMAIL)) throw c.fail(1003, "電子郵件格式錯誤", "Invalid e-mail address");
        String password = c.need("password");
        if (st.account(email) != null) throw c.fail(1002, "此電子郵件已註冊", "This e-mail is already registered");
        st.newAccount("zenrarixUser", email, password, c.need("firstName"), c.need("lastName"));
        return obj();
    }

    private Object passwordForgot(Call c) {
        Account a = st.account(c.need("username"));
        if (a == null || !a.loginType.equals("zenrarixUser")) throw c.fail(1004, "查無此帳號", "No account uses this e-mail");
        a.resetMails++;
        return obj();
    }

    // ---- profile ----

    Map<String, Object> profile(Account a, String lang, boolean withCountries) {
        Map<String, Object> p = copy(a.profile);
        String avatar = CatalogApi.IMG + "avatar-" + BackendServer.hash(a.username).substring(0, 8) + "-1024.png";
        p.putAll(obj("username", a.username, "name", a.displayName(), "mobilePhone", s(a.profile, "phone"), "emailValidate", a.emailValidate,
                "nationalityDisplay", s(a.profile, "nationality").isEmpty() ? "" : st.countryName(s(a.profile, "nationality"), lang),
                "avatar", obj("description", "", "src", avatar, "cdnSrc", avatar), "memberAvatar", a.memberAvatar));
        if (a.tempEmail != null) p.put("tempEmail", a.tempEmail);
        if (withCountries) p.put("countryList", st.countryList(lang));
        return p;
    }

    private Object profileUpdate(Call c) {
        Account a = c.user();
        String email = c.s("email");
        if (!email.isEmpty() && !email.matches(EMAIL)) throw c.fail(1003, "電子郵件格式錯誤", "Invalid e-mail address");
        for (String k : new String[]{"lastName", "firstName", "address", "phone", "nationality"}) if (c.has(k)) a.profile.put(k, c.s(k));
        if (c.has("gender")) a.profile.put("gender", c.b("gender"));
        if (c.has("birthday")) a.profile.put("birthday", day8(c.s("birthday")));
        if (!email.isEmpty() && !email.equalsIgnoreCase(s(a.profile, "email"))) {
            a.tempEmail = email;   // the new address waits for its validation
            a.emailValidate = false;
        }
        if (!c.b("avatarKeep") && c.has("avatar")) a.memberAvatar = c.s("avatar");
        return profile(a, c.lang, false);
    }

    private Object sendValidateEmail(Call c) {
        Account a = c.user();
        if (!c.s("email").equalsIgnoreCase(s(a.profile, "email")) && !c.s("email").equalsIgnoreCase(String.valueOf(a.tempEmail)))
            throw c.fail(1003, "電子郵件與帳號不符", "This e-mail does not belong to the account");
        a.validationMails++;
        return obj();
    }

    /** "1990/01/05" or "19900105" -> "19900105". */
    static String day8(String text) {
        LocalDate d = parseDay(text);
        return d == null ? "" : d.format(D8);
    }

    // ---- linked cards ----

    private Object cardLinkCreate(Call c) {
        String session = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        st.cardLinkSessions.put(session, c.user());
        return obj("link", "/cardlink/bind?session=" + session);
    }

    /** The card-link page was opened: a test card joins the account (the default one if it is the first). */
    String bindCard(String session) {
        Account a = st.cardLinkSessions.remove(session);
        if (a == null) return null;
        String id = st.nextId("card-"), last4 = id.substring(5);
        a.cards.add(obj("cardId", id, "cardNumber", "4000-12**-****-" + last4, "cardName", "VISA " + last4, "issuer", "VISA",
                "exYM", st.today().plusYears(3).format(D8).substring(0, 6), "defaultCard", a.cards.isEmpty()));
        return "VISA " + last4;
    }

    private Map<String, Object> card(Call c) {
        Map<String, Object> card = find(c.user().cards, "cardId", c.need("cardId"));
        if (card == null) throw c.fail(1401, "查無此信用卡", "Card not found");
        return card;
    }

    private Object cardDelete(Call c) {
        Map<String, Object> card = card(c);
        List<Map<String, Object>> cards = c.user().cards;
        cards.remove(card);
        if (b(card, "defaultCard") && !cards.isEmpty()) cards.get(0).put("defaultCard", true);
        return obj();
    }

    // ---- favourites ----

    private Object favoriteList(Call c) {
        List<Object> items = new ArrayList<>();
        for (String id : c.user().favorites) items.add(CatalogApi.summary(st, st.saleItem(id), c.user()));
        return obj("saleItemFavoriteList", items);
    }

    private Object favoriteUpdate(Call c) {
        String id = c.need("saleItemId"), action = c.s("actionType");
        if (st.saleItem(id) == null) throw c.fail(1301, "查無此商品", "Sale item not found");
        if (action.equals("ADD")) c.user().favorites.add(id);
        else if (action.equals("DELETE")) c.user().favorites.remove(id);
        else throw c.fail(1003, "actionType 必須為 ADD 或 DELETE", "actionType must be ADD or DELETE");
        return obj();
    }

    // ---- frequently used tourists: stored flat, answered as touristInformationArray ----

    private Map<String, Object> fillTourist(Call c, Map<String, Object> t, Map<String, Object> in) {
        if (c != null && ((in.containsKey("lastName") && s(in, "lastName").trim().isEmpty()) || (in.containsKey("firstName") && s(in, "firstName").trim().isEmpty())))
            throw c.fail(1003, "請填寫姓名", "Last and first name are required");
        for (String k : TOURIST_KEYS) if (in.containsKey(k)) t.put(k, k.equals("gender") ? b(in, k) : k.equals("birthday") ? day8(s(in, k)) : s(in, k));
        for (String k : new String[]{"cardType", "isDefault"}) if (in.containsKey(k)) t.put(k, b(in, k));
        return t;
    }

    Map<String, Object> touristJson(Map<String, Object> t, String lang) {
        List<Object> array = new ArrayList<>();
        for (int n = 0; n < TOURIST_KEYS.length; n++) {
            String k = TOURIST_KEYS[n], property = s(t, k), value = property;
            if (k.equals("gender")) value = st.label(b(t, k) ? "MALE" : "FEMALE", lang);
            if (k.equals("birthday") && !property.isEmpty()) value = property.substring(0, 4) + "/" + property.substring(4, 6) + "/" + property.substring(6);
            if (k.equals("nationality") && !property.isEmpty()) value = st.countryName(property, lang);
            array.add(obj("key", k, "name", TOURIST_TITLES[n], "value", value, "propertyValue", property));
        }
        return obj("touristInformationId", s(t, "touristInformationId"), "brief", s(t, "lastName") + s(t, "firstName"),
                "cardType", !t.containsKey("cardType") || b(t, "cardType"), "isDefault", b(t, "isDefault"), "touristInformationArray", array);
    }

    private Map<String, Object> tourist(Call c) {
        Map<String, Object> t = find(c.user().tourists, "touristInformationId", c.need("touristInformationId"));
        if (t == null) throw c.fail(1501, "查無此旅客資料", "Tourist not found");
        return t;
    }

    private Object touristList(Call c) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> t : c.user().tourists) l.add(touristJson(t, c.lang));
        return obj("touristInformationList", l);
    }

    private Object touristAdd(Call c) {
        c.need("lastName");
        c.need("firstName");
        Map<String, Object> t = fillTourist(c, obj("touristInformationId", st.nextId("TI")), c.req);
        c.user().tourists.add(t);
        return new ArrayList<Object>(Collections.singletonList(obj("touristInformationId", s(t, "touristInformationId"))));
    }

    // ---- received addresses (the address picker and its address page send these) ----

    private Object address(Call c) {
        List<Map<String, Object>> all = c.user().addresses;
        String text = c.need("address");
        Map<String, Object> a = c.key.equals("userReceiveAddressAdd") ? obj("id", st.nextId("AD")) : find(all, "id", c.need("receiveAddressId"));
        if (a == null) throw c.fail(1502, "查無此地址", "Address not found");
        if (!all.contains(a)) all.add(a);
        a.put("address", text);
        if (c.b("isDefault") || all.size() == 1) for (Map<String, Object> o : all) o.put("isDefault", o == a);
        a.putIfAbsent("isDefault", false);
        return copy(all);
    }
}
