// Backend stand-in: first-screen routes (version check, home banners, customer service phone, cities).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

public class StartApi {
    static void register(final Backend b) {
        final Store s = b.store();
        b.route("User/edition", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                JSONObject e = s.data().getJSONObject("edition");
                JSONObject d = new JSONObject();
                if (compare(p.get("edition"), e.getString("code")) < 0) {
                    d.put("state", "1").put("msg", "有新版本").put("url", e.getString("url"));
                } else {
                    d.put("state", "2").put("msg", "你的版本为最新");
                }
                return Backend.ok(d);
            }
        });
        b.route("Picture/ads", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                return Backend.ok(new JSONObject().put("ads", s.list("ads")));
            }
        });
        b.route("User/customer_service", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                return Backend.ok(s.data().getString("customer_service"));
            }
        });
        b.route("Region/city", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                TreeMap<String, JSONArray> byLetter = new TreeMap<>();
                JSONArray cities = s.list("cities");
                for (int i = 0; i < cities.length(); i++) {
                    JSONObject c = cities.getJSONObject(i);
                    String letter = c.getString("letter");
                    if (!byLetter.containsKey(letter)) {
                        byLetter.put(letter, new JSONArray());
                    }
                    byLetter.get(letter).put(new JSONObject().put("id", c.getString("id")).put("name", c.getString("name")));
                }
                JSONArray groups = new JSONArray();
                for (Map.Entry<String, JSONArray> g : byLetter.entrySet()) {
                    groups.put(new JSONObject().put("letter", g.getKey()).put("list", g.getValue()));
                }
                return Backend.ok(new JSONObject().put("city", groups));
            }
        });
    }

    /** Compares dotted version strings part by part as numbers ("111" vs "112", "1.1.1" vs "1.2"). */
    static int compare(String a, String b) {
        String[] x = (a == null ? "" : a).split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long d = num(x, i) - num(y, i);
            if (d != 0) {
                return d < 0 ? -1 : 1;
            }
        }
        return 0;
    }

    private static long num(String[] parts, int i) {
        try {
            return i < parts.length ? Long.parseLong(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
