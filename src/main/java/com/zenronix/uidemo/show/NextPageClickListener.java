/*
 * Forwards each click to the static ShowMainActivity.showNextPage with the held activity, so the
 * paging logic stays in the activity.
 */
package com.zenronix.uidemo.show;

import android.view.View;

/**
 * Click handler of the right arrow: shows the next page.
 */
final class NextPageClickListener implements View.OnClickListener {
	
	final ShowMainActivity activity;
	
	NextPageClickListener(ShowMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ShowMainActivity.showNextPage(activity);
	}

}
