/*
 * Runnable that toggles the activity's toolbars with the current toolbarVisible value each time it
 * runs.
 */
package com.zenronix.uidemo.edit;

final class ToggleTask implements Runnable {
    final CommonEditActivity activity;

    ToggleTask(CommonEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CommonEditActivity.toggleToolbars(activity, activity.toolbarVisible);
    }
}
