/*
 * Holds a touch position and, when run, passes it to the edit activity's tap effect, truncating
 * both floats to int pixels.
 */
package com.zenronix.uidemo.edit;

final class AdvancedEditTouchRunnable implements Runnable {

    AdvancedEditTouchRunnable(AdvancedEditActivity activity, float x, float y) {
        this.activity = activity;
        this.x = x;
        this.y = y;
    }

    public final void run() {
        activity.showTapEffect((int) x, (int) y);
    }

    final AdvancedEditActivity activity;
    final float x;
    final float y;
}
