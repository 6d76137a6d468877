/*
 * Mirrors PrimaryTabCheckedListener for the new list. Checking sets sortMode to 2 and shows the
 * total top-level count, and unchecking hides the list. On page 1, either change reloads the
 * comments.
 */
package com.zenronix.uidemo.show;

import android.view.View;
import android.widget.CompoundButton;

// 二级标签切换监听器
final class SecondaryTabCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private final CommentActivity activity;
	
	SecondaryTabCheckedListener(CommentActivity activity) {
		this.activity = activity;
	}
	
	@Override public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.newList.setVisibility(View.VISIBLE);
			activity.sortMode = 2;
			
			activity.countText.setText(activity.commentsData.primaryComments.size() + " 条");
		} else {
			activity.newList.setVisibility(View.GONE);
		}
		
		if (activity.pageIndex == 1) {
			activity.requestComments(); 
		}
	}
}
