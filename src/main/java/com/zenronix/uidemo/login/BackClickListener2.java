package com.zenronix.uidemo.login;

import android.view.View;

/**
 * Clicking closes the first registration screen without setting a result.
 */
final class BackClickListener2 implements View.OnClickListener {
	final RegisterOneActivity ref;

	BackClickListener2(RegisterOneActivity activity) {
		this.ref = activity;
	}

	@Override
	public final void onClick(View v) {
		ref.finish();
	}
}
