package com.zenronix.uidemo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;

public class ShowView extends ImageSwitcher {
	float downX;
	int viewWidth;
	int viewHeight;

	public ShowView(Context context) {
		super(context);
	}

	public ShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		viewWidth = r - l;
		// Kept for the layout params built on each move.
		viewHeight = b - t;
	}

	/**
	 * A drag is measured from where the finger goes down, and the picture goes back into place when
	 * the finger lifts, also when a touch listener takes the down or the lift (the player's gestures).
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			downX = event.getRawX();
		boolean handled = super.dispatchTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP)
			setLayoutParams(new FrameLayout.LayoutParams(viewWidth, viewHeight, Gravity.LEFT));
		return handled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			float moveX = event.getRawX();
			int dis = (int) (moveX - downX);

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewWidth, viewHeight, Gravity.LEFT);
			params.leftMargin = dis;
			setLayoutParams(params);
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_CANCEL:
			break;

		default:
			break;
		}
		// Every action returns true, so this view keeps each gesture it receives.
		return true;
	}
}
