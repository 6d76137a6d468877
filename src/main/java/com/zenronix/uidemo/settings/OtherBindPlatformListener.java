/*
 * Receives the outcome of one third-party platform authorization and mirrors it into the item at
 * index in the activity's platform list. Each callback changes the item first and then posts a
 * runnable to activity.handler. The adapter refresh, and on success the saved authorization,
 * therefore happen on the handler's thread rather than on the thread the platform calls back on.
 */
package com.zenronix.uidemo.settings;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 第三方平台同步事件监听器
 * 
 */
final class OtherBindPlatformListener implements PlatformActionListener {

	final OtherBindActivity activity;

	final int index;

	final Platform platform;

	OtherBindPlatformListener(final OtherBindActivity activity, final int index, final Platform platform) {
		this.activity = activity;
		this.index = index;
		this.platform = platform;
	}

	@Override
	public final void onCancel(final Platform platform, final int action) {
		Log.d("OtherBindActivity", "onCancel ---: " + activity.platformNames[index]);
		activity.platformItems.get(index).checked = false;
		activity.handler.post(new SettingsRefreshRunnable(this));
	}

	@Override
	public final void onComplete(final Platform platform, final int action, final HashMap res) {
		Log.d("OtherBindActivity", "onComplete ---: /n currentThread  :  " + Thread.currentThread().getName());
		Log.d("OtherBindActivity", "onComplete ---: /n" + "UserId---: " + this.platform.getDb().getUserId() + "UserName---: " + this.platform.getDb().getUserName());
		// Reads the user name from the platform passed to the constructor, not from the callback
		// argument, and uses it as the item's new title.
		activity.platformItems.get(index).title = this.platform.getDb().getUserName();
		activity.platformItems.get(index).checked = true;
		activity.handler.post(new SavePlatformRunnable(this));// 保存绑定的第三方平台
	}

	@Override
	public final void onError(final Platform platform, final int action, final Throwable t) {
		Log.d("OtherBindActivity", "onError ---: " + t);
		activity.platformItems.get(index).checked = false;
		activity.handler.post(new NotifyAdapterRunnable(this));
	}
}
