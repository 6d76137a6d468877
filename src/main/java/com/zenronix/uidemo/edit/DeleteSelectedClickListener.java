/*
 * Starts deleting the pages picked in select mode by showing a confirmation dialog whose handler
 * reads the activity back through this object's field.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

import com.zenronix.uidemo.config.AppConstants;
import com.zenronix.uidemo.util.ToastUtil;

/** 删除页面监听事件 */
final class DeleteSelectedClickListener implements View.OnClickListener {
    final ProjectPageActivity activity;

    DeleteSelectedClickListener(ProjectPageActivity activity) {
        this.activity = activity;
    }

    /**
     * Only asks for confirmation; deletion happens in DeleteSelectedConfirmListener once the dialog's
     * button is pressed.
     */
    @Override
    public final void onClick(View v) {
        // Uses showConfirm with the shared delete-page message, while the single-page menu path
        // uses showConfirmDialog with the same text.
        ToastUtil.showConfirm(v.getContext(), AppConstants.deletePageConfirmMessage,
                new DeleteSelectedConfirmListener(this));
    }
}
