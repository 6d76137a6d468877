/*
 * Touch handler that treats a press and release within 10 pixels on each axis as a tap and toggles
 * the toolbars; unlike the click listeners, it does not check animationPending.
 */
package com.zenronix.uidemo.edit;

import android.view.MotionEvent;
import android.view.View;

final class TapTouchListener implements View.OnTouchListener {
    final CommonEditActivity activity;
    float downX;
    float downY;
    TapTouchListener(CommonEditActivity activity) {

        this.activity = activity;
        downX = 0;
        downY = 0;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            // For example, a press at (100, 200) and a release at (108, 195) give changes of 8 and
            // 5, so the toolbars toggle; a move of 12 on either axis does not.
            int changeX = (int) Math.abs(event.getX() - downX);
            int changeY = (int) Math.abs(event.getY() - downY);
            // A short tap toggles the toolbar
            if (changeX < 10 && changeY < 10) {
                CommonEditActivity.toggleToolbars(activity, activity.toolbarVisible);
            }
        }
        return true;
    }
}
