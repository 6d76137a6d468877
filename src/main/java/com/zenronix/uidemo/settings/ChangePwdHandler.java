/*
 * Turns replies from ChangePwdRequestThread into UI feedback: 0 is a network or JSON failure, 1 is
 * success, and -1 carries the server text under "content". Any other code is ignored.
 */
package com.zenronix.uidemo.settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenronix.uidemo.config.AppConstants;

/**
 * 修改密码界面的消息处理器
 * 
 */
final class ChangePwdHandler extends Handler {

	final ChangePwdActivity activity;

	ChangePwdHandler(final ChangePwdActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0: // 网络错误
			activity.progressDialog.dismiss();
			Toast.makeText(activity.self, AppConstants.networkErrorMessage, Toast.LENGTH_SHORT).show();
			break;
		// The progress dialog is not dismissed in this branch; success is handed off to
		// onPasswordChanged.
		case 1: // 修改成功
			Toast.makeText(activity.self, "修改成功", Toast.LENGTH_SHORT).show();
			ChangePwdActivity.onPasswordChanged(activity);
			break;
		case -1: // 后台返回错误
			activity.progressDialog.dismiss();
			Bundle data = msg.getData();
			Toast.makeText(activity.self, data.getString("content"), Toast.LENGTH_SHORT).show();
			break;

		}
	}
}
