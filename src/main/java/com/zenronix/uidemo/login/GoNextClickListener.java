/*
 * Forwards the click to goNext on the RegisterOneActivity it was built with; any checks or
 * navigation happen there.
 */
package com.zenronix.uidemo.login;

import android.view.View;

/**
 * Clicking hands off to RegisterOneActivity.goNext for the owning activity.
 */
final class GoNextClickListener implements View.OnClickListener {
	final RegisterOneActivity ref;

	GoNextClickListener(RegisterOneActivity activity) {
		this.ref = activity;
	}

	@Override
	public final void onClick(View v) {
		ref.goNext();
	}
}
