/*
 * Registration-screen click handler that calls showAtBottom on the activity's photoPicker and
 * keeps no other state.
 */
package com.zenronix.uidemo.login;

import android.view.View;

/**
 * Clicking shows the owning activity's photo picker.
 */
final class AvatarPickClickListener implements View.OnClickListener {
	final RegisterOneActivity ref;

	AvatarPickClickListener(RegisterOneActivity activity) {
		this.ref = activity;
	}

	@Override
	public final void onClick(View v) {
		ref.photoPicker.showAtBottom();
	}
}
