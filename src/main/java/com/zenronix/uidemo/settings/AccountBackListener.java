/*
 * Click handler that finishes the AccountSettingActivity given at construction, closing the
 * account settings screen.
 */
package com.zenronix.uidemo.settings;

import android.view.View;

final class AccountBackListener implements View.OnClickListener {

	final AccountSettingActivity activity;
	
	AccountBackListener(AccountSettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}

}
