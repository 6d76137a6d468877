/*
 * ListView whose onInterceptTouchEvent always returns false, so a touch is never taken away from
 * child views mid-gesture; the constructors just pass through to ListView.
 */
package com.zenronix.uidemo.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class BindListView extends ListView {
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	public BindListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BindListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BindListView(Context context) {
		super(context);
	}
}
