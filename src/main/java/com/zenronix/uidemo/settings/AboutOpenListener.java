/*
 * Click handler on the settings screen that hides the upgrade tip and then opens AboutActivity.
 */
package com.zenronix.uidemo.settings;

import android.content.Intent;
import android.view.View;

final class AboutOpenListener implements View.OnClickListener {

	final SettingMainActivity activity;
	
	AboutOpenListener(SettingMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// The tip is hidden before leaving, and onResume never makes it visible again, so it stays
		// hidden when the user comes back.
		this.activity.tipView.setVisibility(View.INVISIBLE);
		Intent intent = new Intent(this.activity.activity,
				AboutActivity.class);
		this.activity.startActivity(intent);
	}

}
