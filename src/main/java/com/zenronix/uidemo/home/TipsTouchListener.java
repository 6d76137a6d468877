/*
 * Feeds every touch event to both a pinch detector and the activity's fling detector. It then
 * returns false, so the view still gets the event.
 */
package com.zenronix.uidemo.home;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

final class TipsTouchListener implements View.OnTouchListener {

    private final TipsActivity activity;

    private ScaleGestureDetector scaleDetector;

    private final GestureDetector gestureDetector;

    TipsTouchListener(TipsActivity activity) {
        this.activity = activity;
        scaleDetector = new ScaleGestureDetector(activity, new TipsScaleListener(activity));
        // GestureDetector rejects a null listener, so activity.gestureListener must be set before
        // this listener is built.
        gestureDetector = new GestureDetector(activity.activity, activity.gestureListener);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return false;
    }
}
