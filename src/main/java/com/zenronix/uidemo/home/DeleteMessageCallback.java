/*
 * Success callback for the message delete request. It removes that message from NoticeActivity's
 * items, refreshes the list and closes the popup.
 */
package com.zenronix.uidemo.home;

import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.util.task.JsonCallback;

final class DeleteMessageCallback extends JsonCallback {
    final DeleteMessageClickListener parent;
    final ChannelInfo message;

    DeleteMessageCallback(DeleteMessageClickListener parent, ChannelInfo message) {
        super();
        this.parent = parent;
        this.message = message;
    }
    
    @Override
    public final void run() {
        // Removal is by object rather than by selectedRow, so a row index that changed in the
        // meantime does not matter.
        this.parent.activity.items.remove(this.message);
        this.parent.activity.adapter.notifyDataSetChanged();
        this.parent.activity.popupDialog.dismiss();
    }
}
