/*
 * Turns loader messages for the contact screen into feedback. What 0 closes the progress dialog
 * and shows the network error toast. Any value other than 0 or 1 closes the dialog and toasts the
 * message's "content" string.
 */
package com.zenronix.uidemo.show;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenronix.uidemo.config.AppConstants;

final class ContactMessageHandler extends Handler {
	
	final ChoseContactActivity activity;
	
	ContactMessageHandler(ChoseContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Bundle data;
		switch (msg.what) {
		case 0:
			activity.dismissProgressDialog();
			Toast.makeText(activity.context, AppConstants.networkErrorMessage, Toast.LENGTH_SHORT).show();
			break;
		case 1:
			// Case 1 does nothing, so the progress dialog stays open.
			break;
		default:
			activity.dismissProgressDialog();
			data = msg.getData();
			Toast.makeText(activity.context, data.getString("content"), Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
