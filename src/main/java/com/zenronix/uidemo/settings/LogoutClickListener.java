/*
 * Click handler that starts a logout. It shows the activity's progress dialog, then sends the
 * current token to the logout URL on an AccountUpdateThread, which keeps the request off the main
 * thread.
 */
package com.zenronix.uidemo.settings;

import android.view.View;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

final class LogoutClickListener implements View.OnClickListener {

	final AccountSettingActivity activity;

	LogoutClickListener(AccountSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// show process dialog
		this.activity.progressDialog.setMessage("退出中...");
		this.activity.progressDialog.show();

		// send post data to server
		Map params = new HashMap<String, String>();
		// The token value comes from getName() of the current entity. That entity must be non-null
		// here, or the click throws before the thread starts.
		params.put("token", EntityHolder.getCurrentEntity().getName());
		AccountUpdateThread thread = new AccountUpdateThread(activity, params,
				ApiUrls.logoutUrl);
		thread.start();
	}

}
