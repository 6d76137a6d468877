/*
 * Handles request status messages for the share-members screen on this Handler's thread, by
 * dismissing progress and showing a toast depending on the message code.
 */
package com.zenronix.uidemo.show;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenronix.uidemo.config.AppConstants;

final class ShareMembersHandler extends Handler {
    final ShareMembersActivity activity;

   ShareMembersHandler(ShareMembersActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 0 dismisses progress and shows the shared network error text.
            case 0:
                activity.dismissProgress();
                Toast.makeText(activity.context, AppConstants.networkErrorMessage, Toast.LENGTH_SHORT).show();
                break;
            // Code 1 is ignored and leaves the progress dialog as it is.
            case 1:
                break;
            // Any other code dismisses progress and shows the text stored under the content key of
            // the message data.
            default:
                activity.dismissProgress();
                Bundle bundle = msg.getData();
                String content = bundle.getString("content");
                Toast.makeText(activity.context, content, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
