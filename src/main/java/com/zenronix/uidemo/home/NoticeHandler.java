/*
 * Handler for NoticeActivity results. what -1 toasts the content text from the message, 1
 * refreshes the notice list, and 0 toasts the network error text. Every message, including unknown
 * codes, ends by hiding the progress bar.
 */
package com.zenronix.uidemo.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenronix.uidemo.util.AppConstants;

final class NoticeHandler extends Handler {
    final NoticeActivity activity;
    
    NoticeHandler(NoticeActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message message) {
        switch( message.what ) {
        case -1:
            Toast.makeText( this.activity.activity, message.getData()
                    .getString( "content" ), Toast.LENGTH_SHORT )
                    .show();
            break;
        case 1:
            // 刷新通知列表，若是列表为空，列表的相关说明
            if (this.activity.adapter.isEmpty() && this.activity.overlayLayout != null)
                this.activity.overlayLayout.setVisibility(View.VISIBLE);
            this.activity.adapter.notifyDataSetChanged();
            break;
        case 0:
            Toast.makeText(this.activity.activity,
                           AppConstants.NETWORK_ERROR_MSG, Toast.LENGTH_SHORT)
                .show();
            break;
        }
        this.activity.hideProgressBar();
    }
}
