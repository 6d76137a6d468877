/*
 * Positive button of the trash tip dialog. It confirms the delete by moving MainActivity's
 * selected projects to trash.
 */
package com.zenronix.uidemo.home;

import android.view.View;

final class ConfirmDeleteListener implements View.OnClickListener {
    final DeleteClickListener parent;
    
    ConfirmDeleteListener(DeleteClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public final void onClick(View view) {
        MainActivity.moveSelectedToTrash(this.parent.activity);
    }
}
