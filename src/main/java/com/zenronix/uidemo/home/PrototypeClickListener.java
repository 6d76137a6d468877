/*
 * Handles taps on home-screen grid items, with behaviour that depends on activity.currentMode. The
 * four tool items (notice, forum, tips, trash) respond only in mode 1, through openToolItem. For
 * other items, nothing further happens when showDeletedNotice returns true. Otherwise, mode 2
 * toggles the item's selection, and mode 1 opens the prototype: another user's item opens the
 * non-editing page, and the user's own item opens the edit page. Mode 3 marks the item, opens the
 * share-members page and posts a SelectIconResetTask after 500 ms to return to mode 1.
 */
package com.zenronix.uidemo.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.edit.ProjectPageActivity;
import com.zenronix.uidemo.edit.ProjectPageNotEdActivity;
import com.zenronix.uidemo.show.ShareMembersAddActivity;
import com.zenronix.uidemo.util.ToastUtil;

final class PrototypeClickListener implements AdapterView.OnItemClickListener {
   final MainActivity activity;

   PrototypeClickListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      ChannelInfo item;
      // Tool items are matched by reference against the activity's four fields, not by id or
      // content.
      if((item = (ChannelInfo)parent.getAdapter().getItem(position)) != this.activity.noticeItem && item != this.activity.forumItem && item != this.activity.tipsItem && item != this.activity.trashItem) {
         // A true result from showDeletedNotice ends handling of this click.
         if(!MainActivity.showDeletedNotice(this.activity, item)) {
            // The favorite flag, selectedItems and the check icon change together, so a second tap
            // on a selected item undoes all three.
            if(this.activity.currentMode == 2) {
               ImageView checkIcon = (ImageView)view.findViewById(R.id.sel_check);
               if(item.isFavorite()) {
                  item.setFavorite(false);
                  this.activity.selectedItems.remove(item);
                  checkIcon.setVisibility(View.GONE);
               } else {
                  item.setFavorite(true);
                  this.activity.selectedItems.add(item);
                  checkIcon.setVisibility(View.VISIBLE);
               }
            } else if(this.activity.currentMode == 1) {
               // Sync state 1 marks an item that is still updating, so it cannot be opened yet.
               if(item.getSyncState() == 1) {
                  ToastUtil.show(this.activity.context, "该原型正在更新，请查看其它原型");
               } else {
                  // The non-editing page is used only when a user is signed in and that user's id
                  // differs from the item's owner id. With no signed-in user, every item opens in
                  // the edit page.
                  if(EntityHolder.getCurrentEntity() != null && EntityHolder.getCurrentEntity().getUserId() != item.getUserId()) {
                     // Another user's prototype opens in the non-editing page.
                     String filesPath = this.activity.getFilesDir().getPath() + "/";
                     String homePath;
                     if(EntityHolder.getCurrentEntity() != null) {
                        homePath = filesPath + EntityHolder.getCurrentEntity().getUserId() + "/";
                        // Opening another user's item clears its new mark by server id and
                        // refreshes the adapter of the page that holds the item's list index.
                        MainActivity.clearMarkNew(this.activity.context, item.getServerPrototypeId());
                        MainActivity.getPageAdapter(this.activity, this.activity.prototypes.indexOf(item)).notifyDataSetChanged();
                     } else {
                        homePath = filesPath;
                     }

                     Intent intent;
                     (intent = new Intent(this.activity.context, ProjectPageNotEdActivity.class)).putExtra("home_path", homePath);
                     intent.putExtra("prototype_id", item.getId());
                     intent.putExtra("server_prototype_id", item.getServerPrototypeId());
                     intent.putExtra("prototype_name", item.getPrototypeName());
                     intent.putExtra("user_id", item.getUserId());
                     this.activity.startActivity(intent);
                     this.activity.overridePendingTransition(R.animator.push_right_in, R.animator.push_none_out);
                  } else {
                     Intent intent;
                     (intent = new Intent(this.activity.context, ProjectPageActivity.class)).putExtra("page_state", "home");
                     String filesPath = this.activity.getFilesDir().getPath() + "/";
                     String homePath;
                     if(EntityHolder.getCurrentEntity() != null) {
                        homePath = filesPath + EntityHolder.getCurrentEntity().getUserId() + "/";
                     } else {
                        homePath = filesPath;
                     }

                     intent.putExtra("home_path", homePath);
                     intent.putExtra("prototype_id", item.getId());
                     intent.putExtra("server_prototype_id", item.getServerPrototypeId());
                     intent.putExtra("project_name", item.getPrototypeName());
                     intent.putExtra("project_path", item.getPrototypePath() + "/");
                     intent.putExtra("user_id", item.getUserId());
                     this.activity.startActivity(intent);
                     // Sync state 4 items are marked as updated only after the page has been
                     // started.
                     if(item.getSyncState() == 4) {
                        MainActivity.cancelItemUpload(this.activity, item);
                     }

                     // The slide-in transition is applied after startActivity and after the state
                     // 4 handling.
                     this.activity.overridePendingTransition(R.animator.push_right_in, R.animator.push_none_out);
                  }
               }
            } else if(this.activity.currentMode == 3) {
               ImageView checkIcon;
               (checkIcon = (ImageView)view.findViewById(R.id.sel_check)).setVisibility(View.VISIBLE);
               Intent intent;
               (intent = new Intent(this.activity.context, ShareMembersAddActivity.class)).putExtra("server_prototype_id", item.getServerPrototypeId());
               intent.putExtra("user_id", item.getUserId());
               intent.putExtra("prototype_name", item.getPrototypeName());
               this.activity.startActivity(intent);
               this.activity.overridePendingTransition(R.animator.push_down_in, R.animator.push_none_out);
               // After 500 ms the activity goes back to mode 1 with the normal bar showing,
               // whatever the share page does.
               this.activity.handler.postDelayed(new SelectIconResetTask(this, checkIcon), 500L);
            }
         }
      } else if(this.activity.currentMode == 1) {
         // Tool items are ignored in modes 2 and 3.
         MainActivity.openToolItem(this.activity, item);
      }

   }
}
