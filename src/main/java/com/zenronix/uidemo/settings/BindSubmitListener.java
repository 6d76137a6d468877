/*
 * Forwards a submit click to the static EmailOrPhoneBindActivity.submitBind, passing the activity
 * this listener was built with.
 */
package com.zenronix.uidemo.settings;

import android.view.View;

/**
 * 提交绑定邮箱/手机号的事件监听器
 * 
 */
final class BindSubmitListener implements View.OnClickListener {

	final EmailOrPhoneBindActivity activity;

	BindSubmitListener(final EmailOrPhoneBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		EmailOrPhoneBindActivity.submitBind(activity);
	}
}
