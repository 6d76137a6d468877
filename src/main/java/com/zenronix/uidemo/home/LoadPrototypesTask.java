package com.zenronix.uidemo.home;

import android.util.Log;

import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.util.task.JsonCallback;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the "prototype" array into ChannelInfo entries and signals the handler with what 1 when
 * done.
 */
final class LoadPrototypesTask extends JsonCallback {
    final HomeActivity activity;
    final int successWhat;

    LoadPrototypesTask(HomeActivity homeActivity) {
        activity = homeActivity;
        successWhat = 1;
    }

    @Override
    public final void run() {
        try {
            // Any missing key or type mismatch throws and skips the success message. Entries added
            // before the failure stay in items.
            JSONArray prototypes = this.data.getJSONArray("prototype");
            Log.d("HomeActivity", "prototypes : " + prototypes.toString());
            if (prototypes.length() > 0) {
                int i = 0;
                while (i < prototypes.length()) {
                    JSONObject item = prototypes.getJSONObject(i);
                    int prototypeId = item.getInt("prototype_id");
                    String prototypeName = item.getString("prototype_name");
                    String userId = item.getString("user_id");
                    String iconUrl = item.getString("home_picture");
                    int version = item.getInt("version");
                    int compression = item.getInt("share_state");
                    String meCreate = item.getString("me_create");
                    // The user id and name become a path under getFilesDir(), so an entry whose
                    // user id or name resolves outside its folder is skipped rather than listed.
                    if (!isInsideDir("", userId) || !isInsideDir(userId, prototypeName)) {
                        Log.e("HomeActivity", "Ignoring prototype with invalid name: " + prototypeId);
                        i++;
                        continue;
                    }
                    ChannelInfo entity = new ChannelInfo();
                    entity.setPrototypeId(prototypeId);
                    entity.setPrototypeName(prototypeName);
                    // The folder is "<user_id>/<prototype_name>", for example "7/Demo", relative
                    // to getFilesDir().
                    entity.setPrototypePath(userId + "/" + prototypeName);
                    entity.setIconFileName("icon_UIDemoHome.png");
                    // The title carries the home_picture value, which BasePrototypeAdapter passes
                    // as the download URL suffix.
                    entity.setTitle(iconUrl);
                    entity.setVersion(version);
                    entity.setWidth(compression);
                    // Only entries whose me_create equals "是" are added, and they are marked
                    // createdByMe.
                    if (meCreate.equals("是")) {
                        entity.setCreatedByMe(true);
                        activity.items.add(entity);
                    } else {
                        entity.setCreatedByMe(false);
                    }
                    boolean cached = MainActivity.isPrototypeCached(activity.activity, prototypeId);
                    if (cached) {
                        entity.setDownloaded(true);
                    } else {
                        entity.setDownloaded(false);
                    }
                    i++;
                }
            }
            activity.handler.sendEmptyMessage(successWhat);
        } catch (Exception e) {
            Log.e("HomeActivity", e.toString(), e);
        }
    }

    /**
     * Compares canonical paths with a trailing separator, as MergeServerPrototypesTask does: with base
     * /files/7, "../8/x" resolves to /files/8/x and fails, and an empty name resolves to the base
     * itself and fails too. An IOException also rejects the name.
     */
    private boolean isInsideDir(String dir, String name) {
        try {
            File base = new File(activity.getFilesDir(), dir).getCanonicalFile();
            String target = new File(base, name).getCanonicalPath();
            return target.startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
