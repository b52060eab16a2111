// Backend stand-in: order routes (reservation, coin payment, order lists, reviews, order numbers).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;

public class OrderApi {
    static final String PICS = "/Uploads/discuss/";
    private static int seq;

    static void register(final Backend b) {
        final Store s = b.store();
        b.route("Order/createhtml", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                if (s.user(p.get("uid")) == null) {
                    return Backend.fail("0", "用户不存在");
                }
                JSONObject a = WalletApi.defaultAddress(s, p.get("uid"));
                if (a == null) {
                    return Backend.fail("2", "暂无收货地址");
                }
                return Backend.ok(new JSONObject().put("info", new JSONObject().put("name", a.getString("name"))
                        .put("city", WalletApi.region(s, a.getString("city"))).put("area", WalletApi.region(s, a.getString("area")))
                        .put("address", a.getString("address")).put("telephone", a.getString("telephone"))));
            }
        });
        b.route("Order/create", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                String uid = p.get("uid"), mode = p.get("mode");
                JSONObject g = OfferApi.pkg(s, p.get("gid"));
                if (s.user(uid) == null || g == null) {
                    return Backend.fail("0", "提交失败");
                }
                for (String k : new String[]{"ordername", "tel", "eattime", "address"}) {
                    if (p.get(k) == null || p.get(k).trim().isEmpty()) {
                        return Backend.fail("2", "请填写完整的预约信息");
                    }
                }
                if (!"1".equals(mode) && !"2".equals(mode)) {
                    return Backend.fail("2", "请选择一种支付方式");
                }
                Date eat;
                try {
                    eat = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(p.get("eattime"));
                } catch (java.text.ParseException e) {
                    eat = null;
                }
                if (eat == null || eat.getTime() < System.currentTimeMillis() + 12 * 3600 * 1000L - 60 * 1000L) {
                    return Backend.fail("3", "请提前12小时预约");
                }
                if (OfferApi.timed(g) && OfferApi.timing(g)[0] != 2) {
                    return Backend.fail("4", "活动未开始或已结束");
                }
                if (OfferApi.timed(g) && OfferApi.bought(s, uid, g.getString("id"))) {
                    return Backend.fail("5", "您已经购买过了");
                }
                JSONObject o = new JSONObject().put("id", s.nextId("orders", "id")).put("ordersn", orderNumber(s)).put("uid", uid)
                        .put("gid", g.getString("id")).put("goodname", g.getString("title")).put("total", g.optInt("cost")).put("state", "1")
                        .put("ordername", p.get("ordername")).put("gender", "2".equals(p.get("gender")) ? "2" : "1").put("tel", p.get("tel"))
                        .put("eattime", p.get("eattime")).put("city", str(p, "city")).put("area", str(p, "area")).put("address", p.get("address"))
                        .put("message", str(p, "message")).put("type", mode).put("discuss", "1").put("posttime", OfferApi.now());
                s.list("orders").put(o);
                g.put("sold", g.optInt("sold") + 1);
                return Backend.ok(new JSONObject().put("ordersn", o.getString("ordersn")).put("id", o.getString("id")));
            }
        });
        b.route("Order/paypage", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                JSONObject u = s.user(p.get("uid")), o = order(s, "ordersn", p.get("ordersn"), p.get("uid"));
                if (u == null || o == null) {
                    return Backend.fail("0", "订单不存在");
                }
                JSONObject info = new JSONObject().put("ordersn", o.getString("ordersn")).put("total", String.valueOf(o.optInt("total")))
                        .put("total_fee", String.valueOf(u.optInt("integral")));
                return Backend.ok(new JSONObject().put("info", new JSONArray().put(info)));
            }
        });
        b.route("Order/pay", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                JSONObject u = s.user(p.get("uid")), o = order(s, "ordersn", p.get("ordersn"), p.get("uid"));
                if (u == null || o == null) {
                    return Backend.fail("0", "订单不存在");
                }
                if (!"1".equals(o.getString("state"))) {
                    return Backend.fail("2", "该订单无需支付");
                }
                int coins = u.optInt("integral"), total = o.optInt("total");
                if (coins < total) {
                    return Backend.fail("3", "厨币余额不足");
                }
                u.put("integral", coins - total);
                o.put("state", "2").put("paytime", OfferApi.now());
                return Backend.ok(null);
            }
        });
        b.route("Order/orderlist", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                String uid = p.get("uid"), type = p.get("type");
                if (s.user(uid) == null) {
                    return Backend.fail("0", "用户不存在");
                }
                JSONArray all = new JSONArray(), a = s.list("orders");
                for (int i = a.length() - 1; i >= 0; i--) {
                    JSONObject o = a.getJSONObject(i);
                    boolean unpaid = "1".equals(o.getString("state")) || "6".equals(o.getString("state"));
                    if (uid.equals(o.getString("uid")) && !o.optBoolean("deleted")
                            && ("1".equals(type) ? !unpaid : "2".equals(type) ? unpaid : true)) {
                        all.put(new JSONObject().put("id", o.getString("id")).put("ordersn", o.getString("ordersn"))
                                .put("posttime", o.getString("posttime")).put("goodname", o.getString("goodname"))
                                .put("total", String.valueOf(o.optInt("total"))).put("type", o.getString("type"))
                                .put("state", o.getString("state")).put("ordername", o.getString("ordername")));
                    }
                }
                return Backend.ok(new JSONObject().put("page", UserApi.pageNumber(p.get("page")))
                        .put("totalpage", UserApi.totalPages(all.length())).put("orderlist", UserApi.page(all, p.get("page"))));
            }
        });
        b.route("Order/detail", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                JSONObject o = order(s, "id", p.get("id"), null);
                if (o == null) {
                    return Backend.fail("0", "订单不存在");
                }
                JSONObject good = new JSONObject();
                for (String k : new String[]{"ordersn", "id", "posttime", "goodname", "state", "ordername", "gender", "tel", "eattime",
                        "city", "area", "address", "message", "type", "discuss"}) {
                    good.put(k, o.getString(k));
                }
                return Backend.ok(new JSONObject().put("good", good.put("total", String.valueOf(o.optInt("total")))));
            }
        });
        b.route("Order/delete", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                JSONObject o = order(s, "id", p.get("id"), p.get("uid"));
                if (o == null) {
                    return Backend.fail("0", "订单不存在");
                }
                String st = o.getString("state");
                if (!"1".equals(st) && !"5".equals(st) && !"6".equals(st)) {
                    return Backend.fail("2", "订单进行中，不能删除");
                }
                o.put("deleted", true);
                JSONObject g = OfferApi.pkg(s, o.getString("gid"));
                if ("1".equals(st) && g != null) {
                    g.put("sold", Math.max(0, g.optInt("sold") - 1));
                }
                return Backend.ok(null);
            }
        });
        b.route("Order/judge", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                JSONObject o = order(s, "id", p.get("id"), p.get("uid"));
                String refused = reviewRefusal(o);
                if (refused != null) {
                    return Backend.fail(refused.substring(0, 1), refused.substring(1));
                }
                return Backend.ok(new JSONObject().put("uid", o.getString("uid")).put("id", o.getString("id"))
                        .put("goodname", o.getString("goodname")).put("ordersn", o.getString("ordersn")).put("posttime", o.getString("posttime"))
                        .put("total", String.valueOf(o.optInt("total"))).put("type", o.getString("type")));
            }
        });
        b.route("Order/discuss", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                JSONObject o = order(s, "id", p.get("id"), p.get("uid"));
                String refused = reviewRefusal(o);
                if (refused != null) {
                    return Backend.fail(refused.substring(0, 1), refused.substring(1));
                }
                String message = str(p, "message").trim(), star = str(p, "star"), starMan = str(p, "star_man");
                if (message.isEmpty() || !star.matches("[1-5]") || !starMan.matches("[1-5]")
                        || !str(p, "fresh").matches("[12]") || !str(p, "food").matches("[12]")) {
                    return Backend.fail("4", "请完整填写评价");
                }
                String id = s.nextId("reviews", "id");
                JSONArray pics = new JSONArray(), data = new JSONArray();
                for (String part : str(p, "pic").split(",")) {
                    if (part.trim().isEmpty()) {
                        continue;
                    }
                    byte[] jpg;
                    try {
                        jpg = Base64.getMimeDecoder().decode(part.trim());
                    } catch (IllegalArgumentException e) {
                        jpg = new byte[0];
                    }
                    if (jpg.length == 0) {
                        return Backend.fail("5", "图片上传失败");
                    }
                    data.put(Base64.getEncoder().encodeToString(jpg));
                    pics.put(PICS.substring(1) + id + "_" + data.length() + ".jpg");
                }
                s.list("reviews").put(new JSONObject().put("id", id).put("package_id", o.getString("gid")).put("order_id", o.getString("id"))
                        .put("uid", o.getString("uid")).put("fresh", p.get("fresh")).put("food", p.get("food")).put("star", star)
                        .put("star_man", starMan).put("message", message).put("pics", pics).put("picdata", data)
                        .put("time", OfferApi.now()).put("reply", "").put("m_avatar", "").put("mtime", ""));
                o.put("discuss", "2");
                return Backend.ok(null);
            }
        });
        b.page(PICS, "image/jpeg", new Backend.Page() {
            @Override
            public byte[] body(String path) throws Exception {
                String[] name = path.substring(PICS.length()).replaceAll("\\.jpg$", "").split("_");
                JSONObject r = name.length == 2 ? s.find("reviews", "id", name[0]) : null;
                JSONArray data = r == null ? null : r.optJSONArray("picdata");
                int n = name.length == 2 && name[1].matches("\\d{1,3}") ? Integer.parseInt(name[1]) : 0;
                return data == null || n < 1 || n > data.length() ? null : Base64.getDecoder().decode(data.getString(n - 1));
            }
        });
        b.route("Order/judgelist", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                String uid = p.get("uid");
                if (s.user(uid) == null) {
                    return Backend.fail("0", "用户不存在");
                }
                JSONArray all = new JSONArray(), a = s.list("reviews");
                for (int i = a.length() - 1; i >= 0; i--) {
                    JSONObject r = a.getJSONObject(i), o = s.find("orders", "id", r.getString("order_id"));
                    if (uid.equals(r.getString("uid"))) {
                        all.put(OfferApi.review(s, r).put("ordersn", o.getString("ordersn")).put("posttime", o.getString("posttime"))
                                .put("goodname", o.getString("goodname")).put("total", String.valueOf(o.optInt("total"))));
                    }
                }
                return Backend.ok(new JSONObject().put("orderlist", UserApi.page(all, p.get("page"))))
                        .put("page", UserApi.pageNumber(p.get("page"))).put("totalpage", UserApi.totalPages(all.length()));
            }
        });
        b.route("Order/order_number", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                return Backend.ok(orderNumber(s));
            }
        });
    }

    /** A new order number: the time to the second and a running number, unused by any order. */
    static String orderNumber(Store s) {
        String sn;
        do {
            seq = (seq + 1) % 1000;
            sn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", seq);
        } while (s.find("orders", "ordersn", sn) != null);
        return sn;
    }

    /** The order whose key has the value and (when uid is given) belongs to the user; deleted orders are gone. */
    private static JSONObject order(Store s, String key, String value, String uid) {
        JSONObject o = s.find("orders", key, value);
        return o == null || o.optBoolean("deleted") || (uid != null && !uid.equals(o.optString("uid"))) ? null : o;
    }

    /** Status digit + message when the order can't be reviewed, else null. */
    private static String reviewRefusal(JSONObject o) {
        return o == null ? "0订单不存在" : !"5".equals(o.optString("state")) ? "2订单未完成" : !"1".equals(o.optString("discuss")) ? "3您已评价过了" : null;
    }

    private static String str(Map<String, String> p, String k) {
        return p.get(k) == null ? "" : p.get(k);
    }
}
