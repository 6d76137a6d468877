/*
 * Defers applying one ScaleInfo element to the show screen, calling performElement with it when
 * the runnable runs.
 */
package com.zenronix.uidemo.show;

import com.zenronix.uidemo.entity.ScaleInfo;

final class ShowItemRunnable implements Runnable {
	
	final ShowMainActivity activity;
	final ScaleInfo item;
	
	ShowItemRunnable(ShowMainActivity activity, ScaleInfo item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void run() {
		ShowMainActivity.performElement(activity, item);
	}

}
