// Backend stand-in: information routes (user agreement and about pages, help and insurance texts, contact details, feedback).
package backend;

import org.json.JSONObject;

import java.time.LocalDateTime;
import java.util.Map;

public class InfoApi {
    static void register(final Backend b) {
        final Store s = b.store();
        for (final String name : new String[]{"agreement", "about"}) {
            b.page(Backend.PREFIX + "User/" + name, "text/html; charset=utf-8", new Backend.Page() {
                @Override
                public byte[] body(String path) throws Exception {
                    return s.data().getString(name).getBytes("UTF-8");
                }
            });
        }
        b.route("User/oninfo", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                String content = s.data().getJSONObject("oninfo").optString(p.get("parentid"), null);
                if (content == null) {
                    return Backend.fail("0", "暂无内容");
                }
                return Backend.ok(new JSONObject().put("content", content));
            }
        });
        b.route("User/contact", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                return Backend.ok(s.data().getJSONObject("contact"));
            }
        });
        b.route("User/feedback", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                String content = p.get("content"), tel = p.get("telephone");
                if (content == null || content.trim().isEmpty()) {
                    return Backend.fail("0", "请填写要反馈的内容");
                }
                if (tel == null || tel.trim().isEmpty()) {
                    return Backend.fail("0", "请填写联系电话");
                }
                s.list("feedbacks").put(new JSONObject().put("id", s.nextId("feedbacks", "id")).put("content", content)
                        .put("telephone", tel).put("time", LocalDateTime.now().withNano(0).toString()));
                return Backend.ok(null);
            }
        });
    }
}
