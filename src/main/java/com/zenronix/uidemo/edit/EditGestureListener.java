/*
 * Turns gestures on the advanced edit screen into action indices for dispatchAction, along with
 * the event point. A single tap gives 0, horizontal flings give 1, 2, 6 or 7, vertical flings give
 * 3 or 4, and a double tap gives 5, while a long press opens common edit instead.
 */
package com.zenronix.uidemo.edit;

import android.view.GestureDetector;
import android.view.MotionEvent;

	// 捕获用户手势动作
	final class EditGestureListener extends GestureDetector.SimpleOnGestureListener {
		final AdvancedEditActivity activity;
		EditGestureListener(AdvancedEditActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public boolean onSingleTapConfirmed(MotionEvent event) {
			// 点击，单击操作
			float x = event.getX();
			float y = event.getY();
			activity.dispatchAction(x, y, 0);
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true from onDown lets the detector go on to report taps and flings for the
			// same gesture.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// 捕获用户移动的手势事件
			float x = e1.getX(); // 左上角开始算
			float y = e1.getY();
			
			// The fling's start point e1 is used, and the larger velocity picks the axis. Equal
			// magnitudes count as horizontal, and zero velocity on both axes dispatches nothing.
			if (velocityX < 0 &&
					Math.abs(velocityX) >= Math.abs(velocityY)) {
				// right to left
				if (x > activity.screenWidth * 0.9) {
					// A leftward fling that starts in the rightmost tenth becomes footer action 7;
					// for example, x above 972 on a 1080-wide screen.
					activity.dispatchAction(x, y, 7); // footer
				} else {
					activity.dispatchAction(x, y, 2);
				}
			} else if (velocityX > 0 &&
					Math.abs(velocityX) >= Math.abs(velocityY)) {
				// left to right
				if (x < activity.screenWidth * 0.1) {
					activity.dispatchAction(x, y, 6); // header
				} else {
					activity.dispatchAction(x, y, 1);
				}
			} else if (velocityY < 0 &&
					Math.abs(velocityX) < Math.abs(velocityY)) {
				// bottom to top
				activity.dispatchAction(x, y, 4);
				
			} else if (velocityY > 0 &&
					Math.abs(velocityX) < Math.abs(velocityY)) {
				// top to bottom
				activity.dispatchAction(x, y, 3);
			}
			
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			// 捕获用户长按事件
			activity.goToCommonEdit();
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// Returning false leaves scroll events unconsumed, so only flings dispatch movement
			// actions.
			return false;
		}
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return true;
		}
		
		@Override
		public boolean onDoubleTapEvent(MotionEvent arg0) {
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent arg0) {
			// 双击操作
			float x = arg0.getX();
			float y = arg0.getY();
			activity.dispatchAction(x, y, 5);
			return true;
		}
	}
