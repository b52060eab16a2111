// Stand-in for the ShareSDK per-platform account store (user id, name and token of the signed-in account).
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId = "";
    private String userName = "";
    private String token = "";

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    boolean isValid() {
        return token.length() > 0;
    }

    void put(String userId, String userName, String token) {
        this.userId = userId;
        this.userName = userName;
        this.token = token;
    }

    void removeAccount() {
        put("", "", "");
    }
}
