/*
 * Handles a click on any view by calling showAtBottom on the activity's photoPicker.
 */
package com.zenronix.uidemo.home;

import android.view.View;

final class HomeClickListener implements View.OnClickListener {

	private final HomeActivity activity;

	HomeClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.photoPicker.showAtBottom();
	}
}
