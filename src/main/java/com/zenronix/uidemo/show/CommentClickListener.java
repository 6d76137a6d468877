/*
 * Opens the comment screen for the page now on display. When no current entity is set, it asks the
 * user to log in first instead.
 */
package com.zenronix.uidemo.show;

import android.content.Intent;
import android.view.View;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.entity.FileRecord;
import com.zenronix.uidemo.util.ToastUtil;

final class CommentClickListener implements View.OnClickListener {
	
	final ShowMainActivity activity;
	
	CommentClickListener(ShowMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (EntityHolder.getCurrentEntity() != null) {
			Intent intent = new Intent(activity.activity, CommentActivity.class);
			intent.putExtra("prototype_id", activity.projectId);
			intent.putExtra("prototype_name", activity.project.getPrototypeName());
			intent.putExtra("user_id", activity.project.getUserId());
			// currentIndex must be a valid index into pages, and that element must be a
			// FileRecord; otherwise this lookup or cast throws.
			intent.putExtra("picture_name", ((FileRecord) activity.pages.get(activity.currentIndex)).getFileName());
			activity.startActivity(intent);
		} else {
			ToastUtil.show(activity.activity, "登录之后才能发表评论哦。");
		}
	}

}
