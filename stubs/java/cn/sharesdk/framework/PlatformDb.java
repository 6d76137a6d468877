// Stand-in for ShareSDK, a third-party sign-in and share service (cn.sharesdk.*): written from the app's calls.
package cn.sharesdk.framework;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for ShareSDK's store of a platform's signed-in account: what authorize() gave.
 */
public class PlatformDb {

    private String userId;

    private String userName;

    private String token;

    synchronized void putAccount(String userId, String userName, String token) {
        this.userId = userId;
        this.userName = userName;
        this.token = token;
    }

    public synchronized boolean isValid() {
        // Only the token's presence counts here; ShareSDK's PlatformDb also treats an expired
        // token as not valid.
        return token != null;
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized String getUserName() {
        return userName;
    }

    /**
     * The account as a JSON object text, for the caller to keep.
     */
    public synchronized String exportData() {
        JSONObject data = new JSONObject();
        try {
            data.put("userID", userId);
            data.put("nickname", userName);
            data.put("token", token);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return data.toString();
    }

    public synchronized void removeAccount() {
        putAccount(null, null, null);
    }
}
