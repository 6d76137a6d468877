/*
 * Runnable that refreshes the rows of the adapter belonging to its owner's activity by calling
 * notifyDataSetChanged.
 */
package com.zenronix.uidemo.settings;

final class SettingsRefreshRunnable implements Runnable {

	final OtherBindPlatformListener owner;
	
	SettingsRefreshRunnable(OtherBindPlatformListener owner){
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		this.owner.activity.adapter.notifyDataSetChanged();

	}

}
