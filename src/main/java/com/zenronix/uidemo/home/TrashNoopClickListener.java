/*
 * Click listener whose onClick does nothing; it holds the activity but never reads it.
 */
package com.zenronix.uidemo.home;

import android.view.View;

final class TrashNoopClickListener implements View.OnClickListener {

    private final TrashActivity activity;

	TrashNoopClickListener(TrashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// DO NOTHING!
	}
}
