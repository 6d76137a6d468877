/*
 * Handles a click on any view by finishing the trash activity.
 */
package com.zenronix.uidemo.home;

import android.view.View;

final class TrashBackClickListener implements View.OnClickListener {

    private final TrashActivity activity;

    TrashBackClickListener(TrashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
