/*
 * Click handler that closes the about screen by finishing the AboutActivity given at construction.
 */
package com.zenronix.uidemo.settings;

import android.view.View;

final class AboutBackListener implements View.OnClickListener {

	final AboutActivity activity;
	
	AboutBackListener(AboutActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}

}
