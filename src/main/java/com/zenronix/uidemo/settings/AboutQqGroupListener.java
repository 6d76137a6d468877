/*
 * Group tile of the About screen: the listener holds only its activity, and every click makes the
 * same openQqVerifyQr call.
 */
package com.zenronix.uidemo.settings;

import android.view.View;

/**
 * Passes the fixed key string to openQqVerifyQr.
 */
final class AboutQqGroupListener implements View.OnClickListener {

	final AboutActivity activity;
	
	AboutQqGroupListener(AboutActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.openQqVerifyQr("YOUR_QQ_GROUP_KEY");
	}

}
