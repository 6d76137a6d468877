/*
 * Hands a click on the close control to ProjectActivity.closeWithTransition, so the activity
 * handles both closing and its transition.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

/** 点击关闭界面事件 */
final class ProjectCloseClickListener implements View.OnClickListener {
    final ProjectActivity activity;

    ProjectCloseClickListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.closeWithTransition();
    }
}
