/*
 * Fetches one commenter's avatar on a background thread and saves it to a local path. It then
 * posts AvatarDownloadCallback to the activity's handler, so the list updates run on the handler's
 * thread rather than this one.
 */
package com.zenronix.uidemo.show;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import com.zenronix.uidemo.entity.TaskInfo;
import com.zenronix.uidemo.util.AppConstants;
import com.zenronix.uidemo.util.FileHelper;

// 下载评论者头像
final class AvatarDownloadThread extends Thread {
	final CommentActivity activity;
	final TaskInfo comment;
	final String avatarPath;
	
	AvatarDownloadThread(CommentActivity activity, TaskInfo comment, String avatarPath) {
		this.activity = activity;
		this.comment = comment;
		this.avatarPath = avatarPath;
	}
	
	@Override public final void run() {
		Bitmap bitmap;
		try {
			// The URL ends with getCreateTime, which CommentLoadTask fills with the commenter's
			// user_id.
			URL imgUrl = new URL(AppConstants.SERVER_URL + AppConstants.SHOW_HEAD_ACTION 
					+ comment.getCreateTime());
			InputStream in = imgUrl.openStream();
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
			// If decoding yields null, or a network error is caught, nothing is saved and no
			// callback is posted.
			if (bitmap != null) {
				// 保存到本地
				FileHelper.saveBitmap(bitmap, avatarPath);
				activity.handler.post(new AvatarDownloadCallback(this));
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
