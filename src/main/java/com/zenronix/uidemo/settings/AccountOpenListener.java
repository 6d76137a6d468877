/*
 * Click handler on the settings screen that opens AccountSettingActivity. It uses the screen's
 * activity field, which refers to the screen itself, as the Intent context.
 */
package com.zenronix.uidemo.settings;

import android.content.Intent;
import android.view.View;

final class AccountOpenListener implements View.OnClickListener {

	final SettingMainActivity activity;
	
	AccountOpenListener(SettingMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity.activity,
				AccountSettingActivity.class);
		this.activity.startActivity(intent);
	}

}
