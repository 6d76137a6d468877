/*
 * JSON callback that fills TrashActivity's item list from the server's "prototype" array. For each
 * entry it builds a ChannelInfo, appends it and starts a PrototypeItemLoader to fetch its home
 * picture. It then sends message 1, on which TrashHandler refreshes the grid and hides the
 * progress bar.
 */
package com.zenronix.uidemo.home;

import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.util.task.JsonCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PrototypeListLoader extends JsonCallback {

    final TrashActivity activity;

    PrototypeListLoader(TrashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A JSON error stops the loop; entries added before it stay in the list, and message 1 is
        // still sent.
        try {
            JSONArray prototypes = data.getJSONArray("prototype");
            for (int i = 0; i < prototypes.length(); i++) {
                ChannelInfo channel = new ChannelInfo();
                JSONObject object = prototypes.getJSONObject(i);
                channel.setUserId(object.getInt("user_id"));
                channel.setPrototypeId(object.getInt("prototype_id"));
                channel.setPrototypeName(object.getString("prototype_name"));
                // share_members_id is stored through setHeight; a missing key gives 0.
                channel.setHeight(object.optInt("share_members_id"));
                // "是" means yes. Only that exact value sets createdByMe.
                if (object.getString("me_create").equals("是")) {
                    channel.setCreatedByMe(true);
                } else {
                    channel.setCreatedByMe(false);
                }
                activity.items.add(channel);
                // A missing home_picture key is passed on as an empty string.
                PrototypeItemLoader loader = new PrototypeItemLoader(this, activity.activity, object.optString(
                        "home_picture", ""), channel, activity.handler);
                loader.start();
            }
        } catch (JSONException ignored) {
        }

        activity.handler.sendEmptyMessage(1);
    }
}
