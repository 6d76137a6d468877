/*
 * finish ends the activity without a result set, so the screen that started it receives
 * RESULT_CANCELED.
 */
package com.zenronix.uidemo.login;

import android.view.View;

/**
 * Clicking closes the first registration screen without setting a result.
 */
final class RegisterOneBackListener implements View.OnClickListener {
	final RegisterOneActivity ref;

	RegisterOneBackListener(RegisterOneActivity activity) {
		this.ref = activity;
	}

	@Override
	public final void onClick(View v) {
		ref.finish();
	}
}
