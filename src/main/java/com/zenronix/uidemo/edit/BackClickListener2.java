package com.zenronix.uidemo.edit;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {

    BackClickListener2(ProjectPageBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Delegates to the activity's goBack.
     */
    public final void onClick(View view) {
        activity.goBack();
    }

    final ProjectPageBaseActivity activity;
}
