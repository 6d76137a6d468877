/*
 * Handles confirmation of a page-menu deletion by deleting the page the page activity currently
 * points at, reaching the activity through the menu listener that created it.
 */
package com.zenronix.uidemo.edit;

import android.content.DialogInterface;

final class DeletePageConfirmListener implements DialogInterface.OnClickListener {

    DeletePageConfirmListener(DeletePageMenuClickListener listener) {
        this.listener = listener;
    }

    /**
     * The pressed button is not checked. The page deleted is whatever currentIndex holds at the time
     * of the click.
     */
    public final void onClick(DialogInterface dialoginterface, int j) {
        ProjectPageActivity.deletePages(listener.activity, listener.activity.currentIndex);
    }

    final DeletePageMenuClickListener listener;
}
