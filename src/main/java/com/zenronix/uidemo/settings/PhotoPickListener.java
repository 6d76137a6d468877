/*
 * Click handler on the avatar row that shows the activity's photo picker popup at the bottom of
 * the screen.
 */
package com.zenronix.uidemo.settings;

import android.view.View;

final class PhotoPickListener implements View.OnClickListener {

	final UserInfoSettingActivity activity;
	
	PhotoPickListener(UserInfoSettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.photoPicker.showAtBottom();
	}

}
