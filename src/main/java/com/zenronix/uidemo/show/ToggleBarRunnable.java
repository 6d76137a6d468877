/*
 * Runs toggleTitleWidgets on the show screen, so the toggle can be scheduled as a Runnable.
 */
package com.zenronix.uidemo.show;

final class ToggleBarRunnable implements Runnable {
	
	final ShowMainActivity activity;
	
	ToggleBarRunnable(ShowMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.toggleTitleWidgets();
	}

}
