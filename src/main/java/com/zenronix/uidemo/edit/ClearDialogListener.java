/*
 * Closes the delete options popup, then starts page deletion on the project page activity with -1
 * as the index argument.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

final class ClearDialogListener implements View.OnClickListener {

    ClearDialogListener(ProjectPageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.deleteOptionsPopup.dismiss();
        ProjectPageActivity.deletePages(activity, -1);
    }

    final ProjectPageActivity activity;
}
