/*
 * Click listener for the account settings screen: each click builds an explicit intent from the
 * activity's self context to the bind screen, sets the bindType extra and starts it, with no
 * result expected back.
 */
package com.zenronix.uidemo.settings;

import android.content.Intent;
import android.view.View;

/**
 * Opens EmailOrPhoneBindActivity with bindType 0; BindPhoneListener uses 1.
 */
final class BindEmailListener implements View.OnClickListener {

	final AccountSettingActivity activity;

	BindEmailListener(AccountSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity.self,
				EmailOrPhoneBindActivity.class);
		intent.putExtra("bindType", 0);
		this.activity.startActivity(intent);

	}

}
