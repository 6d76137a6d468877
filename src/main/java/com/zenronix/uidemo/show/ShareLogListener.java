/*
 * Logs the outcome of a share sent to a platform. Nothing else reacts to an error, a completion or
 * a cancel.
 */
package com.zenronix.uidemo.show;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareLogListener implements PlatformActionListener {
	
	final Platform platform;
	final AddCommentActivity activity;
	
	ShareLogListener(AddCommentActivity activity, Platform platform) {
		this.activity = activity;
		this.platform = platform;
	}

	public final void onError(Platform plat, int action, Throwable t) {
		// 操作失败的处理代码
		Log.d("AddCommentActivity", "onError ---: " + t);
	}

	public final void onComplete(Platform plat, int action, HashMap<String, Object> arg2) {
		// The user id and name come from the platform passed to the constructor, not from the
		// callback's plat argument.
		String message = "onComplete ---: /nUserId---: " + platform.getDb().getUserId() + "UserName---: "
				+ platform.getDb().getUserName() + "";
		Log.d("AddCommentActivity", message);
	}

	public final void onCancel(Platform arg0, int arg1) {
		// 取消操作的处理代码
		Log.d("AddCommentActivity", "onCancel ---: ");
	}

}
