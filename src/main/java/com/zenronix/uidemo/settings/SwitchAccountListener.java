/*
 * Click handler that opens LoginActivity for a result with request code 1, using the screen's
 * activity field as the Intent context.
 */
package com.zenronix.uidemo.settings;

import android.content.Intent;
import android.view.View;

import com.zenronix.uidemo.login.LoginActivity;

final class SwitchAccountListener implements View.OnClickListener {

	final SettingMainActivity activity;
	
	SwitchAccountListener(SettingMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity.activity, LoginActivity.class);
		this.activity.startActivityForResult(intent, 1);
	}
}
