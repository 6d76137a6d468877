/*
 * ShakeListener for the show screen: on each shake it looks up the current page's elements in the
 * activity's elementsByPage map and hands the matching ones to ShowMainActivity.performElement one
 * at a time, in list order.
 */
package com.zenronix.uidemo.show;

import com.zenronix.uidemo.entity.ScaleInfo;
import com.zenronix.uidemo.util.ShakeListener;

import java.util.List;

final class PageShakeListener implements ShakeListener {
	
	final ShowMainActivity activity;
	
	PageShakeListener(ShowMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onShake() {
		// On shake, shows every element of the current page whose frame count is 8. elementsByPage
		// must hold a list for currentPageId.
		List<ScaleInfo> elements = activity.elementsByPage.get(activity.currentPageId);
		for (ScaleInfo item : elements) {
			if (8 == item.getFrameCount())
				ShowMainActivity.performElement(activity, item);
		}
	}
}
