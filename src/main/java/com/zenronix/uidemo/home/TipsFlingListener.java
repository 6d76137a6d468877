/*
 * Closes the tips screen on a fast rightward fling made on the first page.
 */
package com.zenronix.uidemo.home;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class TipsFlingListener extends GestureDetector.SimpleOnGestureListener {

    private final TipsActivity activity;

    TipsFlingListener(TipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.d("TipsActivity", "onFling velocityX:" + velocityX + "velocityY:" + velocityY);
        Log.d("TipsActivity", "mViewPager.getCurrentItem():" + activity.pager.getCurrentItem());

        // The fling must start on page 0, have velocityX above 500 px/s and be at least as
        // horizontal as vertical; e.g. vx 800 with vy 300 closes, vx 400 does not.
        if (activity.pager.getCurrentItem() == 0 && velocityX > 500 && Math.abs(velocityX) >= Math.abs(velocityY)) {
            activity.finish();
        }
        // Returns true for every fling, consuming it whether or not the screen closed.
        return true;
    }
}
