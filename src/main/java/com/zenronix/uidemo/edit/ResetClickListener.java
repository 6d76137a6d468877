/*
 * Leaves search mode on every click, unlike ConditionalResetClickListener, which first checks
 * searchMode.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {

    ResetClickListener(ProjectPageBaseActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        ProjectPageBaseActivity.leaveSearchMode(activity);
    }

    final ProjectPageBaseActivity activity;
}
