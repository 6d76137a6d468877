/*
 * Filters touches on the AdvancedEditActivity editing surface. While the activity is animating,
 * nothing is handled. Otherwise the scale detector sees every event, and the gesture detector sees
 * it only while dirty is clear.
 */
package com.zenronix.uidemo.edit;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class EditTouchListener implements View.OnTouchListener {
    final AdvancedEditActivity activity;

    final GestureDetector detector;

    EditTouchListener(AdvancedEditActivity aea, GestureDetector gd) {
        activity = aea;
        detector = gd;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean ret = false;
        if (!activity.animating) {
            activity.scaleDetector.onTouchEvent(event);
            // 拖动或者编辑view了，就不再执行以下方法
            if (!activity.dirty) {
                activity.dirty = false;
                ret = detector.onTouchEvent(event);
            } else {
                // When dirty is set the event is still reported as consumed, so later handlers
                // never see it.
                ret = true;
            }
        }
        // true消费事件
        return ret;
    }
}
