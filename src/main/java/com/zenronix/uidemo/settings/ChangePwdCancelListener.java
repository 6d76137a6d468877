/*
 * Closes the change-password screen on click, without setting a result or sending any request.
 */
package com.zenronix.uidemo.settings;

import android.view.View;

/**
 * 取消修改密码的事件监听器
 * 
 */
final class ChangePwdCancelListener implements View.OnClickListener {

	final ChangePwdActivity activity;

	ChangePwdCancelListener(final ChangePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
}
