/*
 * Handles the delete button in MainActivity's edit mode. Without a logged-in entity, the selected
 * projects' local files are deleted and the projects are dropped from prototypes at once. With
 * one, the selection goes to trash. A tip dialog comes first unless the user has chosen not to see
 * it again. The dialog is built once and then kept on the activity.
 */
package com.zenronix.uidemo.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.widgets.MessageDialog;

import java.util.Iterator;

final class DeleteClickListener implements View.OnClickListener {
    final MainActivity activity;
    
    DeleteClickListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        // 未登录时直接删除，已登录时移入废纸篓
        if (EntityHolder.getCurrentEntity() == null) {
            // Local files are deleted first, while selectedItems still holds the items to delete.
            Iterator<ChannelInfo> iterator = this.activity.selectedItems.iterator();
            while (iterator.hasNext())
                this.activity.deleteLocalFiles((ChannelInfo) iterator.next());
            this.activity.prototypes.removeAll(this.activity.selectedItems);
            // Edit mode is left before the selection is cleared. Mode 1 is set before
            // refreshCurrentPage, so the redraw uses it, and then the edit bar is swapped back for
            // the normal bar.
            MainActivity.exitEditMode(this.activity);
            this.activity.selectedItems.clear();
            this.activity.currentMode = 1;
            this.activity.refreshCurrentPage();
            this.activity.normalBar.setVisibility(View.VISIBLE);
            this.activity.editBar.setVisibility(View.GONE);
        } else {
            SharedPreferences sharedPreferences =
                this.activity.getSharedPreferences("recycle_tip",
                                                   Context.MODE_PRIVATE);
            // The dialog is created on first use and reused after that. Its buttons hold this
            // listener, so they reach the same activity.
            if (this.activity.trashDialog == null) {
                this.activity.trashDialog = new MessageDialog(this.activity.context);
                this.activity.trashDialog.showTitle("温馨提示");
                this.activity.trashDialog.showMessage("删除后，您可以从废纸篓中进行还原。");
                this.activity.trashDialog.setPositiveButton("删除",
                                                            new ConfirmDeleteListener(this));
                this.activity.trashDialog.setNegativeButton("不再提示",
                                                            new DisableTipListener(this));
            }
            // The preference defaults to true, so the dialog shows until DisableTipListener stores
            // false. After that, the selection goes straight to trash.
            if (sharedPreferences.getBoolean("recycle_tip", true))
                this.activity.trashDialog.show();
            else
                MainActivity.moveSelectedToTrash(this.activity);
        }
    }
}
