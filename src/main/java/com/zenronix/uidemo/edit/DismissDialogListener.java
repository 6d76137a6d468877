/*
 * Closes the delete options popup, then hands the click to a newly created
 * ProjectPageCancelSelectionListener.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

    DismissDialogListener(ProjectPageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.deleteOptionsPopup.dismiss();
        new ProjectPageCancelSelectionListener(activity).onClick(view);
    }

    final ProjectPageActivity activity;
}
