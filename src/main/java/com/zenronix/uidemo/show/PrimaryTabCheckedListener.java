/*
 * Checking this tab shows the hot list, sets sortMode to 1 and shows the count of the current
 * picture's comments; unchecking hides the list. On page 1, either change reloads the comments.
 */
package com.zenronix.uidemo.show;

import android.view.View;
import android.widget.CompoundButton;

// 一级标签切换监听器
final class PrimaryTabCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private final CommentActivity activity;
	
	PrimaryTabCheckedListener(CommentActivity activity) {
		this.activity = activity;
	}
	
	@Override public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.hotList.setVisibility(View.VISIBLE);
			activity.sortMode = 1;
			
			activity.countText.setText(activity.commentsData.secondaryComments.size() + " 条");
		} else {
			activity.hotList.setVisibility(View.GONE);
		}
		
		if (activity.pageIndex == 1) {
			activity.requestComments();  // 刷新一次评论列表
		}
	}
}
