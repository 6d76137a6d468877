/*
 * Closes the more-options popup, then forwards the same clicked view to a new
 * ProjectPageCancelSelectionListener.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

final class ConfirmExitListener implements View.OnClickListener {

    ConfirmExitListener(ProjectPageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.moreOptionsPopup.dismiss();
        new ProjectPageCancelSelectionListener(activity).onClick(view);
    }

    final ProjectPageActivity activity;
}
