/*
 * Click handler that keeps its RegisterOneActivity but does nothing when a click arrives.
 */
package com.zenronix.uidemo.login;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	final RegisterOneActivity ref;

	EmptyClickListener(RegisterOneActivity activity) {
		this.ref = activity;
	}

	@Override
	public final void onClick(View v) {
	}
}
