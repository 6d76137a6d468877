/*
 * Click handler on the settings screen that opens UserInfoSettingActivity, using the screen's
 * activity field as the Intent context.
 */
package com.zenronix.uidemo.settings;

import android.content.Intent;
import android.view.View;

final class ProfileOpenListener implements View.OnClickListener {

	final SettingMainActivity activity;
	
	ProfileOpenListener(SettingMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity.activity,
				UserInfoSettingActivity.class);
		this.activity.startActivity(intent);
	}

}
