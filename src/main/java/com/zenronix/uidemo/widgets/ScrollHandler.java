/*
 * Animates a bounce back. Each message 1 moves releaseOffset one stretchStep toward zero, clamps
 * it at zero if it crosses, scrolls content there and reschedules in 20 ms. With offset 50 and
 * step 20 it goes 30, 10, then 0, and the next message stops the loop.
 */
package com.zenronix.uidemo.widgets;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler {
	final StretchScrollView scrollView;
	
	ScrollHandler(StretchScrollView scrollView) {
		this.scrollView = scrollView;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (1 == msg.what && scrollView.releaseOffset != 0 && scrollView.bouncing) {
			scrollView.releaseOffset -= scrollView.stretchStep;
			if ((scrollView.stretchStep < 0 && scrollView.releaseOffset > 0) || (scrollView.stretchStep > 0 && scrollView.releaseOffset < 0)) {
				scrollView.releaseOffset = 0;
			}
			scrollView.content.scrollTo(0, scrollView.releaseOffset);
			sendEmptyMessageDelayed(1, 20);
		}
	}
}
