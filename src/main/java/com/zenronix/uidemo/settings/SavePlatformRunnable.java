/*
 * Runs after a successful bind. It refreshes the list, then stores the platform's exported
 * authorization in a preferences file named by the user ID, keyed by platform name; for example,
 * ID 42 gives the file "42".
 */
package com.zenronix.uidemo.settings;

import android.content.Context;

import com.zenronix.uidemo.base.EntityHolder;

final class SavePlatformRunnable implements Runnable {

	final OtherBindPlatformListener listener;

	SavePlatformRunnable(final OtherBindPlatformListener listener) {
		this.listener = listener;
	}

	/**
	 * 刷新平台绑定列表，并保存平台授权数据
	 */
	@Override
	public final void run() {
		listener.activity.adapter.notifyDataSetChanged();
		listener.activity.self.getSharedPreferences(EntityHolder.getCurrentEntity().getUserId() + "", Context.MODE_PRIVATE).edit().putString(listener.activity.platformNames[listener.index], listener.platform.getDb().exportData()).commit();// 保存当前绑定状态到本地
	}

}
