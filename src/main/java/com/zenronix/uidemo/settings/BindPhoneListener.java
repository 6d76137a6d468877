/*
 * Click handler on the account screen that opens EmailOrPhoneBindActivity with the integer extra
 * bindType set to 1. The activity's self field is the Intent context.
 */
package com.zenronix.uidemo.settings;

import android.content.Intent;
import android.view.View;

/**
 * Same screen as BindEmailListener, but with bindType 1.
 */
final class BindPhoneListener implements View.OnClickListener {

	final AccountSettingActivity activity;

	BindPhoneListener(AccountSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity.self,
				EmailOrPhoneBindActivity.class);
		intent.putExtra("bindType", 1);
		this.activity.startActivity(intent);
	}

}
