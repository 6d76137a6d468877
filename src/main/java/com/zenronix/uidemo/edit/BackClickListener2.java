package com.zenronix.uidemo.edit;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {

    BackClickListener2(ProjectPageBaseActivity activity) {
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
