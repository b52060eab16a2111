// Backend stand-in: the in-memory data, loaded from seed.json (resource /backend/seed.json).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class Store {
    private JSONObject data;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();

    public Store() {
        reset();
    }

    /** Drops all changes and reloads the seed data. */
    public synchronized void reset() {
        try {
            data = new JSONObject(new String(Backend.readAll(Store.class.getResourceAsStream("/backend/seed.json")), "UTF-8"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        smsCodes.clear();
    }

    /** The live data tree: route groups read and change their sections in place. */
    public synchronized JSONObject data() {
        return data;
    }

    public synchronized JSONArray list(String name) {
        return data.optJSONArray(name);
    }

    public synchronized JSONObject find(String list, String key, String value) {
        JSONArray a = list(list);
        for (int i = 0; a != null && i < a.length(); i++) {
            if (a.optJSONObject(i).optString(key).equals(value)) {
                return a.optJSONObject(i);
            }
        }
        return null;
    }

    /** One more than the largest numeric value of key in the list. */
    public synchronized String nextId(String list, String key) {
        long max = 0;
        JSONArray a = list(list);
        for (int i = 0; a != null && i < a.length(); i++) {
            max = Math.max(max, a.optJSONObject(i).optLong(key));
        }
        return String.valueOf(max + 1);
    }

    public synchronized JSONObject user(String uid) {
        return find("users", "uid", uid);
    }

    public synchronized JSONObject userByPhone(String telephone) {
        return find("users", "telephone", telephone);
    }

    public synchronized JSONObject addUser(String telephone, String password) throws Exception {
        JSONObject u = new JSONObject();
        u.put("uid", nextId("users", "uid"));
        u.put("telephone", telephone);
        u.put("password", password);
        list("users").put(u);
        return u;
    }

    /** Makes a new 6-digit SMS code for the phone and remembers it. */
    public synchronized String newSmsCode(String telephone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(telephone, code);
        return code;
    }

    public synchronized String smsCode(String telephone) {
        return smsCodes.get(telephone);
    }

    /** Whether code is the one last sent to telephone: the code proves the number is the user's. */
    public synchronized boolean smsCodeMatches(String telephone, String code) {
        return code != null && !code.isEmpty() && code.equals(smsCodes.get(telephone));
    }

    public synchronized void setEdition(String code, String url) throws Exception {
        data.getJSONObject("edition").put("code", code).put("url", url);
    }
}
