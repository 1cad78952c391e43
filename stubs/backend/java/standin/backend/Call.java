// Stand-in for the app's server: one API call to the backend stand-in (query key, the body's
// "basic" and "request" parts, the caller's session) and the error a handler raises.
package standin.backend;

import java.util.List;
import java.util.Map;

class Call {
    /** A query key's answer, computed from the call and the state. */
    interface Handler { Object handle(Call c); }

    /** An error reply: errorCode != 0, success false, msg. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    final State st;
    final String key;
    final Map<String, Object> basic, req;
    final String lang;
    State.Account user;   // the session the request's accessToken names, or null

    Call(State st, String key, Map<String, Object> basic, Map<String, Object> req) {
        this.st = st;
        this.key = key;
        this.basic = basic;
        this.req = req;
        String l = State.s(basic, "lang");
        this.lang = l.isEmpty() ? "zh_TW" : l;
        this.user = st.sessions.get(State.s(req, "accessToken"));
    }

    String s(String k) { return State.s(req, k).trim(); }
    int i(String k) { return State.i(req, k); }
    boolean b(String k) { return State.b(req, k); }
    boolean has(String k) { return req.get(k) != null; }
    Map<String, Object> map(String k) { return State.map(req, k); }
    List<Map<String, Object>> list(String k) { return State.list(req, k); }

    State.Account user() {
        if (user == null) throw new Fail(106, t("登入已逾時，請重新登入", "Your session has expired. Please log in again."));
        return user;
    }

    /** Text in the request language: Chinese for zh_*, English otherwise. */
    String t(String zh, String en) { return lang.startsWith("zh") ? zh : en; }

    Fail fail(int code, String zh, String en) { return new Fail(code, t(zh, en)); }

    String need(String k) {
        String v = s(k);
        if (v.isEmpty()) throw fail(1003, "缺少必要欄位：" + k, "Missing field: " + k);
        return v;
    }
}
