/*
 * Receives the outcome of an authorization started from the share-platform toggle. On success the
 * result is passed on, so the icon can be set and the credentials stored. An error is only logged
 * and a cancel does nothing, so the icon stays unchecked.
 */
package com.zenronix.uidemo.show;

import android.util.Log;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class AuthorizeListener implements PlatformActionListener {
	
	final ImageView view;
	final Platform platform;
	final PlatformToggleListener outer;
	
	AuthorizeListener(PlatformToggleListener outer, ImageView view, Platform platform) {
		this.outer = outer;
		this.view = view;
		this.platform = platform;
	}

	public final void onError(Platform plat, int action, Throwable t) {
		// 操作失败的处理代码
		Log.d("AddCommentActivity", "onError ---: " + t);
	}

	public final void onComplete(Platform plat, int action, HashMap<String, Object> arg2) {
		// The work is posted rather than run inline, so the icon and preferences change on the
		// handler's thread.
		outer.activity.handler.post(new SaveAuthRunnable(this, plat));
	}

	public final void onCancel(Platform arg0, int arg1) {
	}

}
