/*
 * Opens the member-invite screen for the shown prototype, passing its id, name and user id. When
 * no current entity is set, it asks the user to log in instead.
 */
package com.zenronix.uidemo.show;

import android.content.Intent;
import android.view.View;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.util.ToastUtil;

final class ShareClickListener implements View.OnClickListener {
	
	final ShowMainActivity activity;
	
	ShareClickListener(ShowMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (EntityHolder.getCurrentEntity() != null) {
			Intent intent = new Intent(activity.activity, ShareMembersActivity.class);
			// Here the id travels under server_prototype_id, not under prototype_id as on the
			// comment screen.
			intent.putExtra("server_prototype_id", activity.projectId);
			intent.putExtra("prototype_name", activity.project.getPrototypeName());
			intent.putExtra("user_id", activity.project.getUserId());
			activity.startActivity(intent);
		} else {
			ToastUtil.show(activity.activity, "登录之后才能邀请成员哦。");
		}
	}

}
