/*
 * Starts the two-step single-page deletion from the page menu: this click only opens the confirm
 * dialog, and the DeletePageConfirmListener it passes in deletes the page, reading the activity
 * back through this object.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

import com.zenronix.uidemo.config.AppConstants;
import com.zenronix.uidemo.util.ToastUtil;

final class DeletePageMenuClickListener implements View.OnClickListener {

    DeletePageMenuClickListener(ProjectPageActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the page dialog and asks for confirmation before deleting the target page.
     */
    public final void onClick(View view) {
        activity.deleteOptionsPopup.dismiss();
        ToastUtil.showConfirmDialog(view.getContext(), AppConstants.deletePageConfirmMessage, new DeletePageConfirmListener(this));
    }

    final ProjectPageActivity activity;
}
