/*
 * Closes the tips screen when a pinch ends with a scale factor below 1, i.e. when the fingers
 * moved closer.
 */
package com.zenronix.uidemo.home;

import android.view.ScaleGestureDetector;

final class TipsScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    private final TipsActivity activity;

    TipsScaleListener(TipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        if (detector.getScaleFactor() < 1) {
            activity.finish();
        }
    }
}
