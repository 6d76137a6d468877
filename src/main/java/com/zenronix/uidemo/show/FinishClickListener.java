/*
 * Closes the contact chooser when its view is clicked.
 */
package com.zenronix.uidemo.show;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	
	final ChoseContactActivity activity;
	
	FinishClickListener(ChoseContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
