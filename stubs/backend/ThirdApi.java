// Backend stand-in: third-party sign-in routes (WeChat and QQ sign-in, binding a phone, bound platforms).
package backend;

import org.json.JSONObject;

import java.util.Map;

public class ThirdApi {
    static void register(final Backend b) {
        final Store s = b.store();
        b.route("Third/weixin", signIn(s, "wechatid"));
        b.route("Third/qq", signIn(s, "qqid"));
        b.route("Third/reg", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                String tel = p.get("username");
                if (tel == null || tel.isEmpty()) {
                    return Backend.fail("0", "绑定失败");
                }
                if (s.userByPhone(tel) != null) {
                    return Backend.fail("2", "该手机号已注册");
                }
                if (!s.smsCodeMatches(tel, p.get("code"))) {
                    return Backend.fail("3", "验证码不正确");
                }
                JSONObject u = null;
                boolean hasId = false;
                for (String key : new String[]{"qqid", "weiboid", "wechatid"}) {
                    String id = p.get(key);
                    if (id != null && !id.isEmpty()) {
                        hasId = true;
                        if (u == null) {
                            u = s.find("users", key, id);
                        }
                    }
                }
                if (!hasId) {
                    return Backend.fail("0", "绑定失败");
                }
                if (u == null) {
                    u = newUser(s);
                }
                u.put("telephone", tel);
                for (String key : new String[]{"qqid", "weiboid", "wechatid"}) {
                    String id = p.get(key);
                    if (id != null && !id.isEmpty()) {
                        u.put(key, id);
                    }
                }
                return Backend.ok(u.getString("uid"));
            }
        });
        b.route("Third/thirdshow", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                JSONObject u = s.user(p.get("uid"));
                if (u == null) {
                    return Backend.fail("0", "用户不存在");
                }
                return Backend.ok(new JSONObject().put("qqid", u.optString("qqid")).put("weiboid", u.optString("weiboid"))
                        .put("wechatid", u.optString("wechatid")));
            }
        });
    }

    /** A known platform id signs in as its user; a new one gets a user without a phone. State "1": phone bound, "2": not. */
    private static Backend.Handler signIn(final Store s, final String key) {
        return new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                String openid = p.get("openid"), token = p.get("token");
                if (openid == null || openid.isEmpty() || token == null || token.isEmpty()) {
                    return Backend.fail("0", "授权失败");
                }
                JSONObject u = s.find("users", key, openid);
                if (u == null) {
                    u = newUser(s).put(key, openid);
                }
                String state = u.optString("telephone").isEmpty() ? "2" : "1";
                return Backend.ok(new JSONObject().put("id", u.getString("uid")).put("state", state));
            }
        };
    }

    private static JSONObject newUser(Store s) throws Exception {
        JSONObject u = new JSONObject().put("uid", s.nextId("users", "uid"));
        s.list("users").put(u);
        return u;
    }
}
