/*
 * Handles the confirm button of the member delete popup. It hides the popup, shows the loading
 * dialog and sends a deleteMembers request for the selected row on a new thread, with
 * DeleteMembersTask as the callback.
 */
package com.zenronix.uidemo.home;

import android.view.View;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.util.task.DataLoader;

import java.util.HashMap;
import java.util.Map;

final class DeleteMembersClickListener implements View.OnClickListener {
    final HomePrototypeAdapter adapter;

    DeleteMembersClickListener(HomePrototypeAdapter homePrototypeAdapter) {
        adapter = homePrototypeAdapter;
    }

    @Override
    public final void onClick(View v) {
        // Clicks from any other view in the popup do nothing.
        if (R.id.btn_del == v.getId()) {
            adapter.memberDeletePopup.dismiss();
            adapter.loadingDialog.show();
            // Resolved through selectedPosition, which MoreButtonClickListener set when the popup was
            // opened.
            ChannelInfo item = (ChannelInfo) adapter.items.get(adapter.selectedPosition);

            Map<String, String> requestData = new HashMap<>();
            requestData.put("token", EntityHolder.getCurrentEntity().getToken());
            // The value sent as share_members_id is read from the item's height field.
            requestData.put("share_members_id", String.valueOf(item.getHeight()));
            DataLoader task = new DataLoader(requestData, "shareController/deleteMembers.action", 1, adapter.handler, adapter.activity);
            task.setCallback(new DeleteMembersTask(this, item));
            new Thread(task).start();
        }
    }
}
