/*
 * Click handler that opens the feedback screen through the feedbackAgent field of the
 * AboutActivity given at construction.
 */
package com.zenronix.uidemo.settings;

import android.view.View;

final class AboutFeedbackListener implements View.OnClickListener {

	final AboutActivity activity;
	
	AboutFeedbackListener(AboutActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.feedbackAgent.startFeedbackActivity();
	}

}
