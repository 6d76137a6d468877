/*
 * Click handler that starts GuidActivity from the AboutActivity it holds.
 */
package com.zenronix.uidemo.settings;

import android.content.Intent;
import android.view.View;

import com.zenronix.uidemo.login.GuidActivity;

final class AboutGuideListener implements View.OnClickListener {

	final AboutActivity activity;
	
	AboutGuideListener(AboutActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// The activity's self field is used as the Intent context, and no extras are passed.
		Intent intent = new Intent(this.activity.self,
				GuidActivity.class);
		this.activity.startActivity(intent);
	}

}
