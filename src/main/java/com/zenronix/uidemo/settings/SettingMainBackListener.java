/*
 * Click handler that closes the main settings screen by finishing it, which also plays its
 * slide-out animation.
 */
package com.zenronix.uidemo.settings;

import android.view.View;

final class SettingMainBackListener implements View.OnClickListener {

	final SettingMainActivity activity;
	
	SettingMainBackListener(SettingMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}

}
