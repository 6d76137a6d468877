package com.zenronix.uidemo.show;

import android.view.View;

/**
 * Click handler that shows the first option window.
 */
final class OptionClickListener implements View.OnClickListener {
	
	final ShowMainActivity activity;
	
	OptionClickListener(ShowMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ShowMainActivity.showPreviousPage(activity);
	}

}
