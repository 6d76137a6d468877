/*
 * Turns result codes posted to a verification-code activity's handler into screen updates. Codes 0
 * and -1 close the progress dialog and toast an error, 1 starts the send button's sixty-second
 * lockout through CountdownTask, and every other code goes to the activity's own handleMessage.
 */
package com.zenronix.uidemo.base;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.config.AppConstants;
import com.zenronix.uidemo.util.InputValidator;

final class ActivityHandler extends Handler {
	final UserInfoBaseActivity activity;

	ActivityHandler(UserInfoBaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Only a failure sent with success code 1 lands here, because SendCodeThread posts the
		// negated code with the server text under content.
		case -1:
			activity.progressDialog.dismiss();
			Toast.makeText(activity.activity, msg.getData().getString("content"), Toast.LENGTH_SHORT).show();
			break;

		case 0:
			Toast.makeText(activity.activity, AppConstants.networkErrorMessage,
					Toast.LENGTH_SHORT).show();
			activity.progressDialog.dismiss();
			break;

		case 1:
			activity.sendButton.setEnabled(false);
			activity.sendButton.setText("(" + 60 + ")重新发送");

			String account = activity.accountView.getText().toString();
			String message = "";
			// An account that is neither email nor phone leaves the message empty, yet the view is
			// still shown.
			if (InputValidator.isEmail(account))
				message = activity.getResources().getString(R.string.send_code_message, "邮箱");
			else if (InputValidator.isPhone(account))
				message = activity.getResources().getString(R.string.send_code_message, "手机");
			
			activity.errorView.setText(message);
			activity.errorView.setVisibility(View.VISIBLE);

			CountdownTask countdown = new CountdownTask(activity);
			// The same handler runs the countdown, so each tick lands on the UI thread.
			activity.handler.postDelayed(countdown, 1000);
			break;

		default:
			activity.handleMessage(msg);
		}
	}
}
