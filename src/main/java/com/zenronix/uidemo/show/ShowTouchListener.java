/*
 * Routes each touch on the show screen. The scale detector sees every event, while the gesture
 * detector gets events only while editable is false.
 */
package com.zenronix.uidemo.show;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

final class ShowTouchListener implements View.OnTouchListener {
	
	final ShowMainActivity activity;
	
	final ScaleGestureDetector scaleDetector;
	final GestureDetector gestureDetector;
	
	ShowTouchListener(ShowMainActivity activity, ScaleGestureDetector scaleDetector, GestureDetector gestureDetector) {
		this.activity = activity;
		this.scaleDetector = scaleDetector;
		this.gestureDetector = gestureDetector;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Once a pinch-in has set editable, events are consumed here, and taps or flings no longer
		// reach the gesture detector.
		if (activity.editable == true) {
			return true;
		} else {
			activity.editable = false;
			return gestureDetector.onTouchEvent(event);
		}
	}

}
