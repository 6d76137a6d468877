// Stand-in for ShareSDK, a third-party sign-in and share service (cn.sharesdk.*): written from the app's calls.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for a ShareSDK platform (a sign-in and share service account). authorize() signs in
 * with a generated account and share() posts nothing; both report back to the listener at once.
 */
public class Platform {

    private static final int ACTION_AUTHORIZING = 1;

    private static final int ACTION_SHARE = 9;

    private static final Random random = new Random();

    private final String name;

    private final PlatformDb db = new PlatformDb();

    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Signs in with a new generated user id, user name and token, kept in getDb().
     */
    public void authorize() {
        String userId = String.valueOf(1000000 + random.nextInt(9000000));
        db.putAccount(userId, name + "_" + userId, UUID.randomUUID().toString());
        HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("id", userId);
        res.put("name", db.getUserName());
        // onError and onCancel are never called here; in ShareSDK a failed or cancelled sign-in
        // reaches the listener through them.
        if (listener != null) {
            listener.onComplete(this, ACTION_AUTHORIZING, res);
        }
    }

    /**
     * Posts nothing; reports the shared fields back as the result.
     */
    public void share(ShareParams params) {
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>(params.fields));
        }
    }

    /**
     * What one share() posts.
     */
    public static class ShareParams {

        final HashMap<String, Object> fields = new HashMap<String, Object>();

        public void setText(String text) {
            fields.put("text", text);
        }

        public void setSite(String site) {
            fields.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            fields.put("siteUrl", siteUrl);
        }

        public void setImagePath(String imagePath) {
            fields.put("imagePath", imagePath);
        }
    }
}
