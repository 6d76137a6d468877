/*
 * Forwards a submit click to the static ChangePwdActivity.submit, passing the activity this
 * listener was built with.
 */
package com.zenronix.uidemo.settings;

import android.view.View;

/**
 * 提交修改密码的事件监听器
 * 
 */
final class ChangePwdSubmitListener implements View.OnClickListener {

	final ChangePwdActivity activity;

	ChangePwdSubmitListener(final ChangePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		ChangePwdActivity.submit(activity);
	}
}
