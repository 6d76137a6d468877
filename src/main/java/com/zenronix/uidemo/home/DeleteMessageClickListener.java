/*
 * Sends the server request that deletes one notice message on a new thread, using the logged-in
 * entity's token. DeleteMessageCallback then updates the list.
 */
package com.zenronix.uidemo.home;

import android.view.View;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.util.task.DataLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * On the dialog's delete view, sends a delete request for the message at selectedRow. Other view
 * ids are ignored.
 */
final class DeleteMessageClickListener implements View.OnClickListener {
    final NoticeActivity activity;
    
    DeleteMessageClickListener(NoticeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.dialog_delete) {
            final ChannelInfo channelInfo =
                ((ChannelInfo) this.activity.items.get(this.activity.selectedRow));
            Map<String,String> params = new HashMap<String,String>();
            // Requires a logged-in entity, because getCurrentEntity is dereferenced directly.
            params.put("token",
                                      EntityHolder.getCurrentEntity().getToken());
            // height holds the share_members_id that LoadMessagesTask stored, so that value is
            // sent as message_id.
            params.put("message_id",
                                      String.valueOf(channelInfo.getHeight()));
            DataLoader loader =
                new DataLoader(params,
                                            "messageController/delMessage.action",
                                            1,
                                            this.activity.handler,
                                            this.activity.activity);
            // The callback is set before the thread starts, so it is in place when the response
            // arrives. The row's ChannelInfo is captured now instead of being read again from
            // selectedRow later.
            loader.setCallback(new DeleteMessageCallback(this, channelInfo));
            new Thread(loader).start();
        }
    }
}
