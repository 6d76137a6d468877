/*
 * Routes clicks on a back button to the owning page activity, so that activity alone decides what
 * going back does.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

final class BackButtonClickListener implements View.OnClickListener {

    BackButtonClickListener(ProjectPageBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Delegates to the activity's onBackAction.
     */
    public final void onClick(View view) {
        activity.onBackAction();
    }

    final ProjectPageBaseActivity activity;
}
