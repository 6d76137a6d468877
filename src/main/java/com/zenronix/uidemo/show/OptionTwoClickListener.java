package com.zenronix.uidemo.show;

import android.view.View;

/**
 * Click handler that shows the second option window.
 */
final class OptionTwoClickListener implements View.OnClickListener {
	
	final ShowMainActivity activity;
	
	OptionTwoClickListener(ShowMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ShowMainActivity.showNextPage(activity);
	}

}
