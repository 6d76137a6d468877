/*
 * Handles the confirm button of the prototype delete popup. It hides the popup, shows the loading
 * dialog and sends the item's id as prototype_id to DELETE_PROTOTYPE_ACTION on a new thread, with
 * DeletePrototypeTask handling the reply.
 */
package com.zenronix.uidemo.home;

import android.view.View;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.util.AppConstants;
import com.zenronix.uidemo.util.task.DataLoader;

import java.util.HashMap;
import java.util.Map;

final class DeletePrototypeClickListener implements View.OnClickListener {
    final HomePrototypeAdapter adapter;

    DeletePrototypeClickListener(HomePrototypeAdapter homePrototypeAdapter) {
        adapter = homePrototypeAdapter;
    }

    @Override
    public final void onClick(View v) {
        // Other views in the popup are ignored.
        if (v.getId() == R.id.btn_del) {
            adapter.prototypeDeletePopup.dismiss();
            adapter.loadingDialog.show();
            // Looked up by selectedPosition from MoreButtonClickListener, so the list must not shift
            // while the popup is open.
            ChannelInfo item = (ChannelInfo) adapter.items.get(adapter.selectedPosition);

            Map<String, String> requestData = new HashMap<>();
            requestData.put("token", EntityHolder.getCurrentEntity().getToken());
            // Unlike the member delete, this request identifies the row by getId().
            requestData.put("prototype_id", String.valueOf(item.getId()));
            DataLoader task = new DataLoader(requestData, AppConstants.DELETE_PROTOTYPE_ACTION, 1, adapter.handler, adapter.activity);
            task.setCallback(new DeletePrototypeTask(this, item));
            new Thread(task).start();
        }
    }
}
