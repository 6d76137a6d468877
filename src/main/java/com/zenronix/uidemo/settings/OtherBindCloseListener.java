/*
 * Closes the third-party binding screen on click without setting a result.
 */
package com.zenronix.uidemo.settings;

import android.view.View;

/** 退出绑定第三方平台 */
final class OtherBindCloseListener implements View.OnClickListener {
	final OtherBindActivity activity;

	OtherBindCloseListener(final OtherBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
}
