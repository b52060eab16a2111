// Backend stand-in: chef routes (chefs of a city by page, chef details with works, search by name, chef applications).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class ChefApi {
    static void register(final Backend b) {
        final Store s = b.store();
        b.route("Chef/cheflist", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                JSONArray chefs = chefs(s, p.get("city"), "");
                return Backend.reply("1", "1", null).put("page", UserApi.pageNumber(p.get("page")))
                        .put("totalpage", UserApi.totalPages(chefs.length())).put("list", UserApi.page(chefs, p.get("page")));
            }
        });
        b.route("Chef/chefsearch", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                String keyword = p.get("keyword") == null ? "" : p.get("keyword").trim();
                if (keyword.isEmpty()) {
                    return Backend.fail("0", "请输入关键字");
                }
                return Backend.reply("1", "1", null).put("list", chefs(s, p.get("city"), keyword));
            }
        });
        b.route("Chef/chefdetails", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                JSONObject c = s.find("chefs", "id", p.get("chef_id"));
                if (c == null) {
                    return Backend.fail("0", "主厨不存在");
                }
                JSONObject out = Backend.reply("1", "1", null);
                for (String key : new String[]{"id", "name", "picurl", "score", "chefage", "gooddish", "description"}) {
                    out.put(key, c.getString(key));
                }
                return out.put("picarr", c.getJSONArray("works"));
            }
        });
        b.route("Chef/chefapply", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                JSONObject a = new JSONObject();
                for (String key : new String[]{"city", "name", "chefage", "sex", "gooddish"}) {
                    String v = p.get(key) == null ? "" : p.get(key).trim();
                    if (v.isEmpty()) {
                        return Backend.fail("0", "提交失败");
                    }
                    a.put(key, v);
                }
                a.put("remark", p.get("remark") == null ? "" : p.get("remark"));
                s.list("chef_applies").put(a.put("id", s.nextId("chef_applies", "id")));
                return Backend.reply("1", "1", null);
            }
        });
    }

    /** List entries of the chefs of the city (by name, "北京" or "北京市"; all cities if empty) whose name contains word. */
    static JSONArray chefs(Store s, String city, String word) throws Exception {
        String want = cityName(city == null ? "" : city.trim());
        JSONArray out = new JSONArray(), all = s.list("chefs");
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            JSONObject cityRow = s.find("cities", "id", c.getString("city"));
            String cn = cityRow == null ? "" : cityRow.getString("name");
            if ((want.isEmpty() || want.equals(cityName(cn))) && c.getString("name").contains(word)) {
                JSONObject e = new JSONObject().put("city_cn", cn);
                for (String key : new String[]{"id", "name", "chefage", "gooddish", "description", "score", "picurl"}) {
                    e.put(key, c.getString(key));
                }
                out.put(e);
            }
        }
        return out;
    }

    private static String cityName(String name) {
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }
}
