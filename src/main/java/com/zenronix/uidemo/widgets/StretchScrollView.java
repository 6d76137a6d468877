package com.zenronix.uidemo.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class StretchScrollView extends ScrollView {

	public StretchScrollView(Context context) {
		this(context, null);
	}

	public StretchScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		configureOverScroll();
	}

	public StretchScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		configureOverScroll();
	}

	@TargetApi(9)
	private void configureOverScroll() {
		// OVER_SCROLL_NEVER exists only from API 9; it removes the platform edge effect so only
		// this view's stretch shows.
		if (Build.VERSION.SDK_INT > 8) {
			setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
	}

	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			content = getChildAt(0);
		}
	}

	View content;
	private float lastY;
	boolean bouncing = false;
	// 手指离开屏幕后，伸展的纵向距离（用于计算动画步进值）
	int releaseOffset = 0;
	// 弹回位移步进量
	int stretchStep = 0;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Recording y on intercept gives the first move a start point even when a child
			// handled the down event.
			lastY = ev.getY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (content != null) {
			// 拉伸内容，松开后通过handler弹回原位
			switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
				// Get the amount to scroll it back by
				releaseOffset = content.getScrollY();
				if (releaseOffset != 0) {
					bouncing = true;
					// 每次弹回伸展距离的1/10; under 10 px the step is 1 px, so a short stretch springs back too
					stretchStep = (int) (releaseOffset / 10f);
					if (stretchStep == 0) stretchStep = Integer.signum(releaseOffset);
					bounceHandler.sendEmptyMessage(1);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// How far we've been dragged since last motion event
				float y = ev.getY();
				int dy = (int) (lastY - y);
				lastY = y;

				// getScrollY is 0 at the top and equals scrollRange at the bottom; stretching
				// happens only at one of these limits.
				int scrollRange = content.getMeasuredHeight() - getHeight();
				// We do nothing unless we're at a vertical limit of our
				// scrolling
				int scrollY = getScrollY();
				if (scrollY == 0 || scrollY == scrollRange) {
					// 拉伸范围限制在±600像素以内
					int contentOffset = content.getScrollY();
					if (contentOffset < 500 * 1.2f
							&& contentOffset > -500 * 1.2f) {
						// 拉伸是由跟随手指的滑动的距离量，以比例形式作用到被拉伸的内容
						int scrollYValue = (int) (dy * 0.7f);
						content.scrollBy(0, scrollYValue);
						// A new drag clears the flag set on release.
						bouncing = false;
					}
				}
				break;
			}
		}
		// Let the real event be handled by the scrollview
		return super.onTouchEvent(ev);
	}

	private Handler bounceHandler = new ScrollHandler(this);
}
