package com.zenronix.uidemo.edit;

import android.view.View;

final class ConditionalResetClickListener implements View.OnClickListener {

    ConditionalResetClickListener(ProjectPageBaseActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Outside a search, the tap does nothing.
        if (activity.searchMode) {
            ProjectPageBaseActivity.access$2500(activity);
        }
    }

    final ProjectPageBaseActivity activity;
}
