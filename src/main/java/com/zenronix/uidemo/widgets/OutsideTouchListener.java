/*
 * Dismisses the full-screen popup when a touch is released above the top edge of its button
 * container.
 */
package com.zenronix.uidemo.widgets;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

final class OutsideTouchListener implements View.OnTouchListener {

	final BasePopupWindow popup;
	
	final ViewGroup container;
	
	OutsideTouchListener(BasePopupWindow popup, ViewGroup container) {
		this.popup = popup;
		this.container = container;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int height = this.container.getTop();
		int y = (int) event.getY();

		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				popup.dismiss();
			}
		}
		// Returning true consumes every touch on the content view, including releases below the
		// container's top.
		return true;
	}
}
