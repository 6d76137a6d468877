/*
 * Leaves search mode when clicked, but only while the base activity reports searchMode as true;
 * otherwise the click has no effect.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

final class ConditionalResetClickListener implements View.OnClickListener {

    ConditionalResetClickListener(ProjectPageBaseActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (activity.searchMode) {
            ProjectPageBaseActivity.leaveSearchMode(activity);
        }
    }

    final ProjectPageBaseActivity activity;
}
