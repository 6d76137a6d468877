/*
 * Handles long presses on home-screen grid items. Tool items, and items for which
 * showDeletedNotice returns true, are left alone. In mode 2 a long press toggles selection exactly
 * as a tap does. In mode 1 it switches to selection mode with the pressed item already selected.
 * The event is always reported as consumed.
 */
package com.zenronix.uidemo.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.entity.ChannelInfo;

final class PrototypeLongClickListener implements AdapterView.OnItemLongClickListener {
   final MainActivity activity;

   PrototypeLongClickListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
      ChannelInfo item = (ChannelInfo)parent.getAdapter().getItem(position);
      // Because of short-circuiting, showDeletedNotice runs only for items that are not tool
      // items.
      if(item != this.activity.noticeItem && item != this.activity.forumItem && item != this.activity.tipsItem && item != this.activity.trashItem && !MainActivity.showDeletedNotice(this.activity, item)) {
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
            // Enter selection mode with the long-pressed item selected.
            this.activity.currentMode = 2;
            this.activity.normalBar.setVisibility(View.GONE);
            this.activity.editBar.setVisibility(View.VISIBLE);
            // The second button is made visible every time selection mode is entered this way.
            this.activity.secondButton.setVisibility(View.VISIBLE);
            item.setFavorite(true);
            this.activity.selectedItems.add(item);
            ((ImageView)view.findViewById(R.id.sel_check)).setVisibility(View.VISIBLE);
            this.activity.refreshCurrentPage();
         }
      }

      // True is returned even for ignored items, so no long press falls through to other handling.
      return true;
   }
}
