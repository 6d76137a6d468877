/*
 * Runs on whatever thread it is posted to and plays the activity's commitItem, reading that field
 * only when it runs.
 */
package com.zenronix.uidemo.edit;

/** 显示当前提交的编辑项 */
final class AdvancedEditInitRunnable implements Runnable {
    final AdvancedEditActivity activity;

    AdvancedEditInitRunnable(AdvancedEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.playItem(activity.commitItem);
    }
}
