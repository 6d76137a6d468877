package com.zenronix.uidemo.settings;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenronix.uidemo.config.AppConstants;

/**
 * Logout results: 0 shows the generic error, 1 hands off to logout, and -1 shows the
 * server's "content". The success branch does not dismiss the dialog here.
 */
final class AccountHandler extends Handler {

	final AccountSettingActivity activity;
	
	AccountHandler(AccountSettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.activity.progressDialog.dismiss();
			Toast.makeText(
					this.activity.self,
					AppConstants.networkErrorMessage,
					Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(this.activity.self, "退出成功",
					Toast.LENGTH_SHORT).show();
			AccountSettingActivity.logout(this.activity);
			break;
		case -1:
			this.activity.progressDialog.dismiss();
			Toast.makeText(this.activity.self,
					msg.getData().getString("content"),
					Toast.LENGTH_SHORT).show();

		default:
			break;
		}
	}

}
