/*
 * Finishes deletion of the selected pages once the dialog reports a click.
 */
package com.zenronix.uidemo.edit;

import android.content.DialogInterface;

/** 确认删除页面 */
final class DeleteSelectedConfirmListener implements DialogInterface.OnClickListener {
    final DeleteSelectedClickListener clickListener;

    DeleteSelectedConfirmListener(DeleteSelectedClickListener deleteClickListener) {
        this.clickListener = deleteClickListener;
    }

    /**
     * Runs for whichever button the dialog routes here, because which is not checked.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Passes -1 where the single-page path passes currentIndex, and reaches the activity
        // through the click listener that built this one.
        ProjectPageActivity.deletePages(clickListener.activity, -1);
    }
}
