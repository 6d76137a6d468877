/*
 * Parses the messages array of a server response into ChannelInfo entries for NoticeActivity. Each
 * entry's path is built from the current user id, the sender's user id and the prototype name.
 * Only entries not created by me are listed. The handler then gets what 1 on success, or what -1
 * with a content text if a field is missing or parsing fails.
 */
package com.zenronix.uidemo.home;

import android.os.Message;
import android.util.Log;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.util.task.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

final class LoadMessagesTask extends JsonCallback {
    final NoticeActivity activity;
    /**
     * Sent as message.what on success. NoticeHandler treats 1 as a signal to refresh the list.
     */
    final int successCode = 1;
    
    LoadMessagesTask(NoticeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        try {
            // A missing messages key makes getJSONArray throw, which ends in the catch below.
            JSONArray messages = this.data.getJSONArray("messages");
            Log.d("NoticeActivity", "messages : " + messages.toString());
            // The length check only skips the loop, so an empty array still reaches the success
            // message.
            if (messages.length() > 0) {
                for (int i = 0; i < messages.length(); i++) {
                    JSONObject message = messages.getJSONObject(i);
                    int prototypeId = message.getInt("prototype_id");
                    String title = message.getString("prototype_name");
                    String userId = message.getString("user_id");
                    String imageUrlPrefix = message.getString("home_picture");
                    int version = message.getInt("version");
                    int sharePrivilege = message.getInt("share_state");
                    String owner = message.getString("me_create");
                    
                    ChannelInfo project = new ChannelInfo();
                    // For example, current user 7, sender 12 and title Demo give 7/12/Demo. This
                    // line needs a logged-in entity.
                    String path = EntityHolder.getCurrentEntity().getUserId() + "/" + userId + "/" + title;
                    
                    project.setInviter(message.getLong("inviter"));
                    project.setPrototypeId(prototypeId);
                    project.setPrototypeName(title);
                    // ChannelInfo fields are reused here. title holds the home_picture URL prefix,
                    // height holds share_members_id and width holds share_state. ProjectAdapter
                    // and DeleteMessageClickListener read them back this way.
                    project.setTitle(imageUrlPrefix);
                    project.setHeight(message.getInt("share_members_id"));
                    project.setPrototypePath(path);
                    project.setIconFileName("icon_UIDemoHome.png");
                    project.setVersion(version);
                    project.setWidth(sharePrivilege);
                    
                    // Entries whose me_create is "是" are createdByMe and never added to items. Only the
                    // other entries get an inviter name and are listed.
                    if( owner.equals( "是" ) ) {
                        project.setCreatedByMe(true);
                    } else {
                        project.setCreatedByMe(false);
                        
                        // inviter_name is read only on this branch, so createdByMe entries need
                        // not carry it.
                        project.setInviterName( message.getString("inviter_name"));
                        this.activity.items.add(project);
                    }
                    // Cached prototypes are marked downloaded. For the others, a thumbnail download
                    // starts, even for unlisted createdByMe entries.
                    if (MainActivity.isPrototypeCached(this.activity.activity, prototypeId)) {
                        project.setDownloaded(true);
                    } else {
                        project.setDownloaded(false);
                        new NoticeThumbnailLoader(this, activity.activity, 
                                                imageUrlPrefix, project,
                                                this.activity.handler)
                            .start();
                    }
                }
            }
            activity.handler.sendEmptyMessage( successCode );
        } catch (Exception e) {
            Message message = activity.handler.obtainMessage();
            message.getData().putString( "content", "服务器数据异常" );
            // what -1 makes NoticeHandler toast the content string instead of refreshing the list.
            message.what = -1;
            activity.handler.sendMessage( message );
            Log.e("NoticeActivity", e.toString());
        }
    }
}
