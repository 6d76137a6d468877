/*
 * Blocks touch input on the view it is attached to while the advanced editor's animating flag is
 * set, and lets touches pass otherwise.
 */
package com.zenronix.uidemo.edit;

import android.view.MotionEvent;
import android.view.View;

final class OverlayTouchListener implements View.OnTouchListener {
	final AdvancedEditActivity activity;
	
	OverlayTouchListener(AdvancedEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// Consumes every touch while an animation runs, so gestures are ignored until it ends.
		return activity.animating;
	}

}
