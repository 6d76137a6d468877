/*
 * Handles request status messages for the member-adding screen on this Handler's thread, by hiding
 * progress and showing a toast depending on the message code.
 */
package com.zenronix.uidemo.show;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenronix.uidemo.config.AppConstants;

final class ShareMembersAddHandler extends Handler {
    final ShareMembersAddActivity activity;

   ShareMembersAddHandler(ShareMembersAddActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 0 hides progress and shows the shared network error text.
            case 0:
                activity.hideProgress();
                Toast.makeText(activity.hostActivity, AppConstants.networkErrorMessage, Toast.LENGTH_SHORT).show();
                break;
            // Code 1 is ignored and leaves the progress indicator as it is.
            case 1:
                break;
            // Any other code hides progress and shows the text stored under the content key of the
            // message data.
            default:
                activity.hideProgress();
                Bundle bundle = msg.getData();
                String content = bundle.getString("content");
                Toast.makeText(activity.hostActivity, content, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
