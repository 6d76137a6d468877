/*
 * Forwards each click to the static ShowMainActivity.showPreviousPage with the held activity, so
 * the paging logic stays in the activity.
 */
package com.zenronix.uidemo.show;

import android.view.View;

/**
 * Click handler of the left arrow: shows the previous page.
 */
final class PreviousPageClickListener implements View.OnClickListener {
	
	final ShowMainActivity activity;
	
	PreviousPageClickListener(ShowMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ShowMainActivity.showPreviousPage(activity);
	}

}
