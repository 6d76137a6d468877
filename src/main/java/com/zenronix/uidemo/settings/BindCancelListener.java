/*
 * Cancels binding by setting RESULT_CANCELED before finishing, so the screen that started this one
 * receives a cancel result.
 */
package com.zenronix.uidemo.settings;

import android.app.Activity;
import android.view.View;

/**
 * 取消绑定邮箱/手机号的事件监听器
 * 
 */
final class BindCancelListener implements View.OnClickListener {

	final EmailOrPhoneBindActivity activity;

	BindCancelListener(final EmailOrPhoneBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
