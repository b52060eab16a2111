// Backend stand-in: personal-centre routes (profile, daily sign-in, profile edits with avatar pictures, VIP cards).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.Base64;
import java.util.Map;

public class UserApi {
    static final String AVATARS = "/Uploads/avatar/";
    static final int PAGE_SIZE = 10;

    static void register(final Backend b) {
        final Store s = b.store();
        b.route("User/myuser", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                JSONObject u = s.user(p.get("uid"));
                if (u == null) {
                    return Backend.fail("0", "用户不存在");
                }
                JSONObject d = new JSONObject();
                d.put("nickname", u.optString("nickname", u.optString("telephone")));
                d.put("avatar", u.optString("avatar"));
                d.put("level", u.optString("level", "普通会员"));
                d.put("sex", u.optString("sex", "男"));
                d.put("registration", today().equals(u.optString("signdate")) ? "1" : "0");
                d.put("integral", String.valueOf(u.optInt("integral")));
                return Backend.ok(d);
            }
        });
        b.route("User/registration", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                JSONObject u = s.user(p.get("uid"));
                if (u == null) {
                    return Backend.fail("0", "签到失败");
                }
                if (today().equals(u.optString("signdate"))) {
                    return Backend.fail("2", "您今日已签到");
                }
                int coins = s.data().getInt("registration_coins");
                u.put("signdate", today()).put("integral", u.optInt("integral") + coins);
                return Backend.ok(String.valueOf(coins));
            }
        });
        b.route("User/modify_update", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                JSONObject u = s.user(p.get("uid"));
                String nickname = p.get("nickname"), sex = p.get("sex"), avatar = p.get("avatar");
                if (u == null || (nickname != null && nickname.length() > 20)) {
                    return Backend.fail("0", "保存失败");
                }
                if (avatar != null && !avatar.isEmpty()) {
                    byte[] jpg;
                    try {
                        jpg = Base64.getMimeDecoder().decode(avatar);
                    } catch (IllegalArgumentException e) {
                        return Backend.fail("0", "保存失败");
                    }
                    if (jpg.length == 0) {
                        return Backend.fail("0", "保存失败");
                    }
                    u.put("avatarData", Base64.getEncoder().encodeToString(jpg));
                    u.put("avatar", AVATARS.substring(1) + u.getString("uid") + ".jpg");
                }
                if (nickname != null && !nickname.isEmpty()) {
                    u.put("nickname", nickname);
                }
                if (sex != null && !sex.isEmpty()) {
                    u.put("sex", sex);
                }
                return Backend.ok(null);
            }
        });
        b.page(AVATARS, "image/jpeg", new Backend.Page() {
            @Override
            public byte[] body(String path) throws Exception {
                String name = path.substring(AVATARS.length());
                JSONObject u = name.endsWith(".jpg") ? s.user(name.substring(0, name.length() - 4)) : null;
                return u == null || !u.has("avatarData") ? null : Base64.getDecoder().decode(u.getString("avatarData"));
            }
        });
        b.route("User/membership", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                JSONObject out = Backend.ok(page(s.list("vipcards"), p.get("page")));
                return out.put("page", pageNumber(p.get("page"))).put("totalpage", totalPages(s.list("vipcards").length()));
            }
        });
    }

    static String today() {
        return LocalDate.now().toString();
    }

    /** The page'th (from 1) run of PAGE_SIZE entries; a page past the end is empty. */
    static JSONArray page(JSONArray all, String page) throws Exception {
        JSONArray out = new JSONArray();
        int from = (pageNumber(page) - 1) * PAGE_SIZE;
        for (int i = from; i < all.length() && i < from + PAGE_SIZE; i++) {
            out.put(all.get(i));
        }
        return out;
    }

    static int pageNumber(String page) {
        try {
            return Math.max(1, Integer.parseInt(page == null ? "" : page.trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    static int totalPages(int count) {
        return (count + PAGE_SIZE - 1) / PAGE_SIZE;
    }
}
