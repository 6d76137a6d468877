package com.zenronix.uidemo.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.zenronix.uidemo.entity.ChannelInfo;

/**
 * Long-press handler. The notice, forum, tips and trash items and busy items are never selectable.
 * It always returns true, so the press is consumed either way.
 */
final class PrototypeLongClickListener implements AdapterView.OnItemLongClickListener {
   final MainActivity activity;

   PrototypeLongClickListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
      ChannelInfo item = (ChannelInfo)parent.getAdapter().getItem(position);
      if(item != this.activity.noticeItem && item != this.activity.forumItem && item != this.activity.tipsItem && item != this.activity.trashItem && !MainActivity.showDeletedNotice(this.activity, item)) {
         // In mode 2 a long-press toggles like a tap. The favorite flag, selectedItems and the
         // check icon must change together.
         if(this.activity.currentMode == 2) {
            ImageView checkIcon = (ImageView)view.findViewById(2131558538);
            if(item.isFavorite()) {
               item.setFavorite(false);
               this.activity.selectedItems.remove(item);
               checkIcon.setVisibility(8);
            } else {
               item.setFavorite(true);
               this.activity.selectedItems.add(item);
               checkIcon.setVisibility(0);
            }
         } else if(this.activity.currentMode == 1) {
            // Enter selection mode with the long-pressed item selected.
            this.activity.currentMode = 2;
            this.activity.normalBar.setVisibility(8);
            this.activity.editBar.setVisibility(0);
            this.activity.secondButton.setVisibility(0);
            item.setFavorite(true);
            this.activity.selectedItems.add(item);
            ((ImageView)view.findViewById(2131558538)).setVisibility(0);
            this.activity.refreshCurrentPage();
         }
      }

      return true;
   }
}
