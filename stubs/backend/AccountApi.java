// Backend stand-in: account routes (SMS codes, register, login, password reset and change).
package backend;

import org.json.JSONObject;

import java.util.Map;

public class AccountApi {
    static void register(final Backend b) {
        final Store s = b.store();
        b.route("User/sendsms", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                String tel = p.get("telephone");
                if (tel == null || tel.isEmpty()) {
                    return Backend.fail("0", "发送验证码失败");
                }
                if (s.userByPhone(tel) != null) {
                    return Backend.fail("4", "用户名已存在");
                }
                s.newSmsCode(tel);
                return Backend.ok(null);
            }
        });
        b.route("User/recover_sendsms", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                String tel = p.get("telephone");
                if (tel == null || tel.isEmpty()) {
                    return Backend.fail("0", "发送验证码失败");
                }
                if (s.userByPhone(tel) == null) {
                    return Backend.fail("4", "用户名不存在");
                }
                s.newSmsCode(tel);
                return Backend.ok(null);
            }
        });
        b.route("User/reg", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                String tel = p.get("username"), pwd = p.get("password");
                if (tel == null || tel.isEmpty() || pwd == null || pwd.isEmpty()) {
                    return Backend.fail("0", "注册失败");
                }
                if (s.userByPhone(tel) != null) {
                    return Backend.fail("2", "用户名已存在");
                }
                if (!s.smsCodeMatches(tel, p.get("code"))) {
                    return Backend.fail("3", "验证码不正确");
                }
                return Backend.ok(s.addUser(tel, pwd).getString("uid"));
            }
        });
        b.route("User/login", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                JSONObject u = s.userByPhone(p.get("username"));
                if (u == null || !u.optString("password").equals(p.get("password"))) {
                    return Backend.fail("2", "用户名或密码不正确");
                }
                return Backend.ok(u.getString("uid"));
            }
        });
        b.route("User/recoverpass", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                JSONObject u = s.userByPhone(p.get("username"));
                String pwd = p.get("password");
                if (u == null || pwd == null || pwd.isEmpty()) {
                    return Backend.fail("2", "修改失败");
                }
                if (!s.smsCodeMatches(p.get("username"), p.get("code"))) {
                    return Backend.fail("3", "验证码不正确");
                }
                u.put("password", pwd);
                return Backend.ok(null);
            }
        });
        b.route("User/changepassword", new Backend.Handler() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                JSONObject u = s.user(p.get("uid"));
                String pwd = p.get("newpass");
                if (u == null || !u.optString("password").equals(p.get("password")) || pwd == null || pwd.isEmpty()) {
                    return Backend.fail("2", "修改密码失败");
                }
                u.put("password", pwd);
                return Backend.ok(null);
            }
        });
    }
}
