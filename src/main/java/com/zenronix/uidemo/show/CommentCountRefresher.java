/*
 * After a comment is removed, rewrites the count label. When sortMode is 1 it shows how many
 * comments belong to the current picture; otherwise it shows the total of top-level comments.
 */
package com.zenronix.uidemo.show;

final class CommentCountRefresher implements OnCommentRemovedListener {
	private final CommentActivity activity;
	
	CommentCountRefresher(CommentActivity activity) {
		this.activity = activity;
	}
	
	@Override public final void onCommentRemoved() {
		if (activity.sortMode == 1) {
			activity.countText.setText(activity.commentsData.secondaryComments.size() + " 条");
		} else {
			activity.countText.setText(activity.commentsData.primaryComments.size() + " 条");
		}
	}
	
}
