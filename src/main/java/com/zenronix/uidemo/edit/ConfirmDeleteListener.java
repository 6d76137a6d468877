/*
 * Closes the more-options popup, then runs the activity's page deletion with -1, the same call the
 * clear dialog listener makes.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

final class ConfirmDeleteListener implements View.OnClickListener {

    ConfirmDeleteListener(ProjectPageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.moreOptionsPopup.dismiss();
        ProjectPageActivity.deletePages(activity, -1);
    }

    final ProjectPageActivity activity;
}
