/*
 * Sends a server delete request for the selected prototype. When the tapped button's label is the
 * delete string, it builds a request with the user's token and the item id, then runs DataLoader
 * on a new thread with DeleteTask as its callback.
 */
package com.zenronix.uidemo.home;

import android.view.View;
import android.widget.Button;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.util.AppConstants;
import com.zenronix.uidemo.util.task.DataLoader;

import java.util.HashMap;
import java.util.Map;

final class ServerDeleteClickListener implements View.OnClickListener {
    final HomeActivity activity;

    ServerDeleteClickListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public final void onClick(View v) {
        // Casts v to Button, so this listener must only be attached to Buttons.
        String btnTitle = ((Button) v).getText().toString();
        // Acts only when the tapped button's label equals the delete string, so a button with any
        // other label does nothing.
        if (btnTitle.equals(activity.getResources().getString(R.string.delete))) {
            // selectedRow is used as the row index into items.
            ChannelInfo item = (ChannelInfo) activity.items.get(activity.selectedRow);
            Map<String, String> requestData = new HashMap<>();
            requestData.put("token", EntityHolder.getCurrentEntity().getToken());
            requestData.put("prototype_id", String.valueOf(item.getId()));
            DataLoader task = new DataLoader(requestData, AppConstants.DELETE_PROTOTYPE_ACTION, 1, activity.handler, activity.activity);
            task.setCallback(new DeleteTask(this, item));
            new Thread(task).start();
        }
    }
}
