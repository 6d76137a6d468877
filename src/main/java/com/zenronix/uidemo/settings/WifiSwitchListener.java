/*
 * Writes each change of the settings screen's WiFi switch to the WiFi_preference key of the
 * preferences it was given, which is the same key onCreate reads.
 */
package com.zenronix.uidemo.settings;

import android.content.SharedPreferences;

import com.zenronix.uidemo.widgets.CheckedListener;

final class WifiSwitchListener implements CheckedListener {

	final SettingMainActivity activity;
	final SharedPreferences preferences;
	
	WifiSwitchListener(SettingMainActivity activity, SharedPreferences preferences){
		this.activity = activity;
		this.preferences = preferences;
	}
	
	@Override
	public final void onCheckedChanged(boolean isChecked) {
		if (isChecked) {
			// commit writes synchronously, so the value is stored before the callback returns.
			this.preferences.edit().putBoolean("WiFi_preference",
					true).commit();
		} else {
			this.preferences.edit().putBoolean("WiFi_preference",
					false).commit();
		}

	}

}
