package com.zenronix.uidemo.edit;

import android.view.View;

final class ClearDialogListener implements View.OnClickListener {

    ClearDialogListener(ProjectPageActivity activity) {
        this.activity = activity;
    }

    /**
     * Dismisses the page dialog, then clears the pages.
     */
    public final void onClick(View view) {
        activity.pageDialog.dismiss();
        activity.clearPages();
    }

    final ProjectPageActivity activity;
}
