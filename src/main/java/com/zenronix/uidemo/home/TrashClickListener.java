/*
 * Sets one prototype's trash flag to 0 on the server. It disables the tapped button, shows the
 * loading dialog and sends an updateTrashFlag request on a new thread. TrashUpdateTask re-enables
 * the button in both run and onComplete.
 */
package com.zenronix.uidemo.home;

import android.view.View;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.util.task.DataLoader;

import java.util.HashMap;
import java.util.Map;

final class TrashClickListener implements View.OnClickListener {
    final HomePrototypeAdapter adapter;
    final ChannelInfo item;

    TrashClickListener(HomePrototypeAdapter homePrototypeAdapter, ChannelInfo channelInfo) {
        adapter = homePrototypeAdapter;
        item = channelInfo;
    }

    @Override
    public final void onClick(View v) {
        // Disabling the view blocks repeat taps while the request is in flight.
        v.setEnabled(false);
        adapter.loadingDialog.show();
        StringBuilder sb = new StringBuilder();
        // prototype_ids is a comma-terminated list, so for id 42 it is "42,".
        sb.append(this.item.getId()).append(",");

        Map<String, String> requestData = new HashMap<>();
        requestData.put("token", EntityHolder.getCurrentEntity().getToken());
        requestData.put("prototype_ids", sb.toString());
        requestData.put("trash_flag", "0");
        DataLoader task = new DataLoader(requestData, "shareController/updateTrashFlag.action", 2, adapter.handler, adapter.activity);
        task.setCallback(new TrashUpdateTask(this, v));
        new Thread(task).start();
    }
}
