// Backend stand-in: wallet routes (delivery addresses, regions, recharge records, VIP card purchase details).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class WalletApi {
    static void register(final Backend b) {
        final Store s = b.store();
        b.route("Address/index", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                String uid = p.get("uid");
                if (s.user(uid) == null) {
                    return Backend.fail("0", "用户不存在");
                }
                JSONArray all = new JSONArray(), rest = new JSONArray(), a = s.list("addresses");
                for (int i = 0; i < a.length(); i++) {
                    JSONObject e = a.getJSONObject(i);
                    if (uid.equals(e.getString("uid"))) {
                        ("true".equals(e.getString("state")) ? all : rest).put(view(s, e));
                    }
                }
                for (int i = 0; i < rest.length(); i++) {
                    all.put(rest.get(i));
                }
                return Backend.ok(new JSONObject().put("data", UserApi.page(all, p.get("page"))))
                        .put("page", UserApi.pageNumber(p.get("page"))).put("totalpage", UserApi.totalPages(all.length()));
            }
        });
        b.route("Address/add", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                String uid = p.get("uid");
                if (s.user(uid) == null) {
                    return Backend.fail("0", "用户不存在");
                }
                String refused = invalid(s, p);
                if (refused != null) {
                    return Backend.fail("2", refused);
                }
                JSONObject a = new JSONObject().put("id", s.nextId("addresses", "id")).put("uid", uid);
                boolean first = defaultAddress(s, uid) == null;
                s.list("addresses").put(fill(s, a, p, first));
                return Backend.reply("1", "保存成功", null);
            }
        });
        b.route("Address/update", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                JSONObject a = s.find("addresses", "id", p.get("id"));
                if (a == null) {
                    return Backend.fail("0", "地址不存在");
                }
                String refused = invalid(s, p);
                if (refused != null) {
                    return Backend.fail("2", refused);
                }
                fill(s, a, p, false);
                return Backend.reply("1", "保存成功", null);
            }
        });
        b.route("Address/view", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                JSONObject a = s.find("addresses", "id", p.get("id"));
                return a == null ? Backend.fail("0", "地址不存在") : Backend.ok(view(s, a));
            }
        });
        b.route("Address/del", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                JSONArray a = s.list("addresses");
                for (int i = 0; i < a.length(); i++) {
                    JSONObject e = a.getJSONObject(i);
                    if (e.getString("id").equals(p.get("id"))) {
                        a.remove(i);
                        JSONObject next = defaultAddress(s, e.getString("uid"));
                        if ("true".equals(e.getString("state")) && next != null) {
                            next.put("state", "true");
                        }
                        return Backend.reply("1", "删除成功", null);
                    }
                }
                return Backend.fail("0", "地址不存在");
            }
        });
        b.route("Region/newarea", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                String pid = p.get("id") == null || p.get("id").isEmpty() ? "0" : p.get("id");
                JSONArray out = new JSONArray(), a = s.list("regions");
                for (int i = 0; i < a.length(); i++) {
                    if (pid.equals(a.getJSONObject(i).getString("pid"))) {
                        out.put(a.getJSONObject(i));
                    }
                }
                return Backend.ok(new JSONObject().put("error", "0").put("msg", "返回成功").put("data", out));
            }
        });
        b.route("User/recharge_record", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                String uid = p.get("uid");
                if (s.user(uid) == null) {
                    return Backend.fail("0", "用户不存在");
                }
                JSONArray all = new JSONArray(), a = s.list("recharges");
                for (int i = a.length() - 1; i >= 0; i--) {
                    if (uid.equals(a.getJSONObject(i).getString("uid"))) {
                        all.put(a.getJSONObject(i));
                    }
                }
                return Backend.ok(UserApi.page(all, p.get("page")))
                        .put("page", UserApi.pageNumber(p.get("page"))).put("totalpage", UserApi.totalPages(all.length()));
            }
        });
        b.route("User/recharge", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                JSONObject card = s.find("vipcards", "id", p.get("id")), terms = s.find("vipterms", "id", p.get("id"));
                if (card == null || terms == null) {
                    return Backend.fail("0", "会员卡不存在");
                }
                JSONArray names = new JSONArray();
                for (int i = 0; i < terms.getJSONArray("rights").length(); i++) {
                    names.put(new JSONObject().put("title", terms.getJSONArray("rights").getString(i)));
                }
                return Backend.ok(new JSONObject().put("amount", String.valueOf(card.optInt("amount")))
                        .put("money", String.valueOf(terms.optInt("coins"))).put("content", terms.getString("content")).put("name", names));
            }
        });
    }

    /** The user's default address, else their first one, else null. */
    static JSONObject defaultAddress(Store s, String uid) {
        JSONObject first = null;
        JSONArray a = s.list("addresses");
        for (int i = 0; i < a.length(); i++) {
            JSONObject e = a.optJSONObject(i);
            if (e.optString("uid").equals(uid)) {
                if ("true".equals(e.optString("state"))) {
                    return e;
                }
                first = first == null ? e : first;
            }
        }
        return first;
    }

    static String region(Store s, String id) {
        JSONObject r = s.find("regions", "id", id);
        return r == null ? "" : r.optString("name");
    }

    private static JSONObject view(Store s, JSONObject a) throws Exception {
        return new JSONObject(a.toString()).put("cityname", region(s, a.getString("city"))).put("areaname", region(s, a.getString("area")));
    }

    /** What is wrong with the submitted address form, or null. */
    private static String invalid(Store s, Map<String, String> p) {
        JSONObject area = s.find("regions", "id", p.get("area"));
        if (p.get("name") == null || p.get("name").trim().isEmpty()) {
            return "请填写真实姓名";
        } else if (p.get("telephone") == null || !p.get("telephone").matches("1\\d{10}")) {
            return "请填写正确格式的手机号码";
        } else if (s.find("regions", "id", p.get("city")) == null || area == null || !area.optString("pid").equals(p.get("city"))) {
            return "请选择所在地区";
        } else if (p.get("address") == null || p.get("address").trim().isEmpty()) {
            return "请填写详细地址";
        }
        return null;
    }

    /** Copies the form into the address; a default one ("true", or the user's first) clears the user's other default. */
    private static JSONObject fill(Store s, JSONObject a, Map<String, String> p, boolean forceDefault) throws Exception {
        boolean def = forceDefault || "true".equals(p.get("state"));
        if (def) {
            JSONArray all = s.list("addresses");
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("uid").equals(a.getString("uid"))) {
                    all.getJSONObject(i).put("state", "false");
                }
            }
        }
        return a.put("name", p.get("name").trim()).put("telephone", p.get("telephone")).put("city", p.get("city"))
                .put("area", p.get("area")).put("address", p.get("address").trim()).put("state", def ? "true" : "false");
    }
}
