/*
 * Negative button of the trash tip dialog. It stores recycle_tip as false, so DeleteClickListener
 * skips the dialog from then on, and it still moves the current selection to trash.
 */
package com.zenronix.uidemo.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

final class DisableTipListener implements View.OnClickListener {
    final DeleteClickListener parent;
    
    DisableTipListener(DeleteClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public final void onClick(View view) {
        SharedPreferences sharedPreferences =
            this.parent.activity.getSharedPreferences("recycle_tip",
                                                      Context.MODE_PRIVATE);
        // commit writes synchronously, so the flag is saved before the move starts.
        sharedPreferences.edit()
            .putBoolean("recycle_tip", false)
            .commit();
        MainActivity.moveSelectedToTrash(this.parent.activity);
    }
}
