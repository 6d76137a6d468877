/*
 * Main-thread handler for trash-list loading results. Message 1 refreshes the grid and, when the
 * adapter is empty, shows the overlay. Message 0 shows the network error toast, and -1 shows the
 * message's "content" string.
 */
package com.zenronix.uidemo.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenronix.uidemo.util.AppConstants;

final class TrashHandler extends Handler {

    private final TrashActivity activity;

    TrashHandler(TrashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (activity.adapter.isEmpty() && activity.overlayLayout != null) {
                    activity.overlayLayout.setVisibility(View.VISIBLE);
                }
                activity.adapter.notifyDataSetChanged();
                break;
            case 0:
                Toast.makeText(activity.activity, AppConstants.NETWORK_ERROR_MSG, Toast.LENGTH_SHORT).show();
                break;
            case -1:
                Toast.makeText(activity.activity, msg.getData().getString("content"), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

        // Every message, including unknown codes, hides the progress bar.
        activity.hideProgressBar();
    }
}
