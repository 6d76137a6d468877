/*
 * Click handler on the account settings screen that starts ChangePwdActivity, using the activity's
 * self field as the Intent context.
 */
package com.zenronix.uidemo.settings;

import android.content.Intent;
import android.view.View;

final class ChangePwdListener implements View.OnClickListener {

	final AccountSettingActivity activity;

	ChangePwdListener(AccountSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity.self,
				ChangePwdActivity.class);
		this.activity.startActivity(intent);
	}

}
