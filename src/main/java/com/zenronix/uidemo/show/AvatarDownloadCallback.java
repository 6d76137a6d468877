/*
 * Posted by AvatarDownloadThread once an avatar file is saved; points the comment's image path at
 * that file and redraws both comment lists.
 */
package com.zenronix.uidemo.show;

final class AvatarDownloadCallback implements Runnable {
	private final AvatarDownloadThread task;
	
	AvatarDownloadCallback(AvatarDownloadThread task) {
		this.task = task;
	}

	@Override public final void run() {
		// 刷新评论列表
		task.comment.setImagePath(task.avatarPath);
		task.activity.hotAdapter.notifyDataSetChanged();
		task.activity.newAdapter.notifyDataSetChanged();
	}
}
