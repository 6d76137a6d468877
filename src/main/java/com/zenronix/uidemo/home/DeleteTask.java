/*
 * Success callback for the server delete that ServerDeleteClickListener starts. When the prototype
 * is cached it removes the local files through deleteLocalPrototype and flags
 * MainActivity.reloadRequested. It then drops the item from the shared list, refreshes the
 * adapter, shows a toast and closes the popup.
 */
package com.zenronix.uidemo.home;

import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.util.ToastUtil;
import com.zenronix.uidemo.util.task.JsonCallback;

final class DeleteTask extends JsonCallback {
    final ServerDeleteClickListener listener;
    final ChannelInfo item;

    DeleteTask(ServerDeleteClickListener deleteClickListener, ChannelInfo channelInfo) {
        listener = deleteClickListener;
        item = channelInfo;
    }

    @Override
    public final void run() {
        boolean cached = MainActivity.isPrototypeCached(listener.activity.activity, item.getId());
        if (cached) {
            listener.activity.deleteLocalPrototype(item);
            MainActivity.reloadRequested = true;
        }
        listener.activity.items.remove(item);
        listener.activity.adapter.notifyDataSetChanged();
        ToastUtil.show(listener.activity.activity, "已删除");
        listener.activity.popupDialog.dismiss();
    }
}
