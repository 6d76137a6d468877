/*
 * Click handler that finishes the profile screen without saving, so any edits are discarded.
 */
package com.zenronix.uidemo.settings;

import android.view.View;

final class UserInfoBackListener implements View.OnClickListener {

	final UserInfoSettingActivity activity;
	
	UserInfoBackListener(UserInfoSettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}

}
