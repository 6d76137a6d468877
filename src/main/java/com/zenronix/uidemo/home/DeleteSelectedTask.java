/*
 * Deletes the prototypes picked in selection mode and puts the home screen back into mode 1,
 * working directly on MainActivity's shared lists, bars and dialogs. run takes the selected items
 * out of prototypes, sets trash flag 1 on each and saves it through a HomePrototypeDao in the
 * current user's folder, then updates the trash icon and rebuilds the pages. onComplete makes no
 * data change: it only unselects the items and restores the same UI. Both paths end by resetting
 * the trashing state and dismissing the progress dialog.
 */
package com.zenronix.uidemo.home;

import android.view.View;

import java.util.Iterator;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.dao.HomePrototypeDao;
import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.util.task.JsonCallback;

final class DeleteSelectedTask extends JsonCallback {
   final MainActivity activity;

   DeleteSelectedTask(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onComplete() {
      // The favorite flag is the selection mark that the click listeners toggle, so it is cleared
      // on every item before the list is emptied.
      for(int i = 0; i < this.activity.selectedItems.size(); ++i) {
         ((ChannelInfo)this.activity.selectedItems.get(i)).setFavorite(false);
      }

      this.activity.selectedItems.clear();
      this.activity.currentMode = 1;
      this.activity.refreshCurrentPage();
      this.activity.normalBar.setVisibility(View.VISIBLE);
      this.activity.editBar.setVisibility(View.GONE);
      this.activity.refreshPages();
      this.activity.trashDialog.dismiss();
      MainActivity.resetTrashing(this.activity);
      MainActivity.dismissProgressDialog(this.activity);
   }

   @Override
   public final void run() {
      // The in-memory list is trimmed first, but selectedItems must still hold the items here
      // because the save loop below iterates over it.
      this.activity.prototypes.removeAll(this.activity.selectedItems);
      String homePath;
      if(EntityHolder.getCurrentEntity() != null) {
         // Data lives in filesDir/<userId>/ for a signed-in user, otherwise directly in filesDir/.
         homePath = this.activity.getFilesDir().getPath() + "/" + EntityHolder.getCurrentEntity().getUserId() + "/";
      } else {
         homePath = this.activity.getFilesDir().getPath() + "/";
      }

      HomePrototypeDao dao = new HomePrototypeDao(this.activity.getAssets(), homePath);
      Iterator iterator = this.activity.selectedItems.iterator();

      // Selected prototypes are moved to the trash rather than deleted.
      while(iterator.hasNext()) {
         ChannelInfo item;
         (item = (ChannelInfo)iterator.next()).setTrashFlag(1);
         dao.updatePrototype(item);
      }

      // The DAO is closed once, after every selected item has been written.
      dao.close();
      // Selection is cleared only after the loop, because the loop reads this same list.
      this.activity.selectedItems.clear();
      // The trash item's iconResource is changed only from this one value to the other. Any other value
      // stays.
      if(this.activity.trashItem.getIconResource() == R.drawable.trash2) {
         this.activity.trashItem.setIconResource(R.drawable.trash3);
      }

      // Pages are rebuilt after the removal so the removed items no longer appear.
      this.activity.refreshPages();
      this.activity.currentMode = 1;
      this.activity.refreshCurrentPage();
      this.activity.normalBar.setVisibility(View.VISIBLE);
      this.activity.editBar.setVisibility(View.GONE);
      this.activity.trashDialog.dismiss();
      MainActivity.resetTrashing(this.activity);
      MainActivity.dismissProgressDialog(this.activity);
   }
}
