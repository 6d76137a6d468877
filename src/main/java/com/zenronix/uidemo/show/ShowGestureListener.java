/*
 * Turns gestures on the show screen into calls on the activity and logs each callback. A fling is
 * sorted by its direction and start point into one of six codes for checkXY. Returning true from
 * onDown keeps the detector receiving the rest of each gesture.
 */
package com.zenronix.uidemo.show;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class ShowGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final ShowMainActivity activity;
	
	ShowGestureListener(ShowMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		Log.e("ShowActivity", "onSingleTapConfirmed");
		// While the arrows are visible, a single tap only toggles the title widgets; otherwise it
		// becomes checkXY code 0.
		if (activity.arrowsVisible)
			activity.toggleTitleWidgets();
		else
			ShowMainActivity.checkXY(activity, e.getX(), e.getY(), 0);
		return true;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
		Log.e("ShowActivity", "onLongPress");
		// A long press shows the bars only while the arrows are hidden.
		if (!activity.arrowsVisible) {
			ShowMainActivity.showBars(activity);
		}
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		Log.e("ShowActivity", "onFling velocityX:" + velocityX + "velocityY:" + velocityY);
		final float x = e1.getX();
		final float y = e1.getY();
		// Equal speeds count as horizontal. With screenWidth 1080, a leftward fling that starts
		// past x 972 gives 7, and one that starts further left gives 2. A fling with zero velocity
		// calls nothing.
		if (velocityX < 0 && Math.abs(velocityX) >= Math.abs(velocityY)) {
			if (x > activity.screenWidth * 0.9)
				ShowMainActivity.checkXY(activity, x, y, 7);
			else
				ShowMainActivity.checkXY(activity, x, y, 2);
		}
		if (velocityX > 0 && Math.abs(velocityX) >= Math.abs(velocityY)) {
			// A rightward fling that starts within the left tenth of the screen gives 6; any other
			// rightward fling gives 1.
			if (x < activity.screenWidth * 0.1)
				ShowMainActivity.checkXY(activity, x, y, 6);
			else
				ShowMainActivity.checkXY(activity, x, y, 1);
		}
		// For a mostly vertical fling, up gives 4 and down gives 3.
		if (velocityY < 0 && Math.abs(velocityX) < Math.abs(velocityY))
			ShowMainActivity.checkXY(activity, x, y, 4);
		if (velocityY > 0 && Math.abs(velocityX) < Math.abs(velocityY))
			ShowMainActivity.checkXY(activity, x, y, 3);
		return true;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		Log.e("ShowActivity", "onDown");
		return true;
	}

	@Override
	public final void onShowPress(MotionEvent e) {
		Log.e("ShowActivity", "onShowPress");
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		Log.e("ShowActivity", "onSingleTapUp");
		return true;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		Log.e("ShowActivity", "onScroll distanceX:" + distanceX + "  distanceY" + distanceY);
		return false;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		Log.e("ShowActivity", "onDoubleTap");
		ShowMainActivity.checkXY(activity, e.getX(), e.getY(), 5);
		return true;
	}

	@Override
	public final boolean onDoubleTapEvent(MotionEvent e) {
		Log.e("ShowActivity", "onDoubleTapEvent");
		return true;
	}

}
