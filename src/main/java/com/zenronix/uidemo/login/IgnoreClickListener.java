/*
 * Click handler that keeps its RegisterOneActivity but does nothing when a click arrives.
 */
package com.zenronix.uidemo.login;

import android.view.View;

final class IgnoreClickListener implements View.OnClickListener {
	final RegisterOneActivity ref;

	IgnoreClickListener(RegisterOneActivity activity) {
		this.ref = activity;
	}

	@Override
	public final void onClick(View v) {
	}
}
