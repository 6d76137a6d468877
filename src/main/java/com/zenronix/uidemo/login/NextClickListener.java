package com.zenronix.uidemo.login;

import android.view.View;

/**
 * Clicking hands off to RegisterTwoActivity.register for the owning activity.
 */
final class NextClickListener implements View.OnClickListener {
	final RegisterTwoActivity ref;

	NextClickListener(RegisterTwoActivity activity) {
		this.ref = activity;
	}

	@Override
	public final void onClick(View v) {
		ref.register();
	}
}
