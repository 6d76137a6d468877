/*
 * Applies SyncTask callbacks to the matching entry in activity.prototypes and refreshes the
 * adapter for that entry's page. Each callback finds the entry the same way: type 3 tasks by
 * server prototype id, other types by local id. A callback does nothing when no entry is found. On
 * completion or error, a type 3 entry is removed from the list, and other types have their sync
 * state and progress reset. Success resets both fields and then acts on the result code.
 */
package com.zenronix.uidemo.home;

import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.util.ToastUtil;

final class PrototypeSyncListener implements SyncTaskListener {
   final MainActivity activity;

   PrototypeSyncListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onComplete(SyncTask task) {
      int index;
      // The lookup key depends on the task type, so a type 3 task is matched by its server id, not
      // its local id.
      if(task.taskType == 3) {
         index = MainActivity.findServerIndex(this.activity, task.prototype.getServerPrototypeId());
      } else {
         index = MainActivity.findLocalIndex(this.activity, task.prototype.getId());
      }

      // An index of -1 means no matching entry, and the callback is then skipped entirely.
      if(index != -1) {
         // A finished type-3 task drops its entry. Other types keep the entry and clear sync state
         // and syncProgress back to 0.
         if(task.taskType == 3) {
            this.activity.prototypes.remove(index);
         } else {
            ChannelInfo prototype = (ChannelInfo)this.activity.prototypes.get(index);
            prototype.setSyncState(0);
            prototype.setSyncProgress(0);
         }

         PrototypeAdapter adapter;
         // getPageAdapter can return null here, and the refresh is skipped in that case.
         if((adapter = MainActivity.getPageAdapter(this.activity, index)) != null) {
            adapter.notifyDataSetChanged();
         }
      }

   }

   @Override
   public final void onProgress(SyncTask task, int progress) {
      int index;
      if(task.taskType == 3) {
         index = MainActivity.findServerIndex(this.activity, task.prototype.getServerPrototypeId());
      } else {
         index = MainActivity.findLocalIndex(this.activity, task.prototype.getId());
      }

      if(index != -1) {
         ChannelInfo prototype = (ChannelInfo)this.activity.prototypes.get(index);
         // Progress is kept in the syncProgress field until completion, error or success resets it to
         // 0.
         prototype.setSyncProgress(progress);
         PrototypeAdapter adapter = MainActivity.getPageAdapter(this.activity, index);
         // Progress updates the matching item through updateItemProgress, keyed by server id,
         // rather than redrawing the whole page.
         MainActivity.updateItemProgress(adapter, prototype.getServerPrototypeId(), progress);
      }

   }

   @Override
   public final void onError(SyncTask task, String message) {
      int index;
      if(task.taskType == 3) {
         index = MainActivity.findServerIndex(this.activity, task.prototype.getServerPrototypeId());
      } else {
         index = MainActivity.findLocalIndex(this.activity, task.prototype.getId());
      }

      if(index != -1) {
         // Errors handle the list entry the same way as completion, so a failed type 3 task also
         // loses its entry.
         if(task.taskType == 3) {
            this.activity.prototypes.remove(index);
         } else {
            ChannelInfo prototype = (ChannelInfo)this.activity.prototypes.get(index);
            prototype.setSyncProgress(0);
            prototype.setSyncState(0);
         }

         PrototypeAdapter adapter;
         if((adapter = MainActivity.getPageAdapter(this.activity, index)) != null) {
            adapter.notifyDataSetChanged();
         }

         // The error message is shown only when a matching entry was found.
         ToastUtil.show(this.activity.context, message);
      }

   }

   @Override
   public final void onSuccess(SyncTask task, int result) {
      int index;
      if(task.taskType == 3) {
         index = MainActivity.findServerIndex(this.activity, task.prototype.getServerPrototypeId());
      } else {
         index = MainActivity.findLocalIndex(this.activity, task.prototype.getId());
      }

      if(index != -1) {
         ChannelInfo prototype = (ChannelInfo)this.activity.prototypes.get(index);
         prototype.setSyncState(0);
         prototype.setSyncProgress(0);
         // Result 3 puts the task's own prototype object at the same index, replacing the entry
         // that was just reset.
         if(result == 3) {
            this.activity.prototypes.remove(index);
            this.activity.prototypes.add(index, task.prototype);
         } else if(result == 1) {
            // Result 1 takes the new version from task.sourceVersion.
            prototype.setVersion(task.sourceVersion);
            ToastUtil.show(this.activity.context, "原型《" + prototype.getPrototypeName() + "》更新完成");
         } else if(result == 2) {
            // Result 2 copies the version and server id from the task's prototype and sets
            // prototype state to 0. Any other result only resets the sync fields.
            prototype.setVersion(task.prototype.getVersion());
            prototype.setServerPrototypeId(task.prototype.getServerPrototypeId());
            prototype.setPrototypeState(0);
            ToastUtil.show(this.activity.context, "原型《" + prototype.getPrototypeName() + "》上传完成");
         }

         PrototypeAdapter adapter;
         if((adapter = MainActivity.getPageAdapter(this.activity, index)) != null) {
            adapter.notifyDataSetChanged();
         }
      }

   }
}
