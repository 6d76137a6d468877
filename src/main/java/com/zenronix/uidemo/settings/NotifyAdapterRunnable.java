/*
 * Posted through the activity handler after a failed bind, so the platform list redraws on that
 * handler's thread.
 */
package com.zenronix.uidemo.settings;

final class NotifyAdapterRunnable implements Runnable {

	final OtherBindPlatformListener listener;

	NotifyAdapterRunnable(final OtherBindPlatformListener listener) {
		this.listener = listener;
	}

	/**
	 * 刷新平台绑定列表
	 */
	@Override
	public final void run() {
		listener.activity.adapter.notifyDataSetChanged();
	}

}
