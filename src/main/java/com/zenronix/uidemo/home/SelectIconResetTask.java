/*
 * Delayed reset scheduled by a mode 3 tap: it returns the activity to mode 1, shows the normal
 * bar, hides the edit bar and the tapped check icon, then refreshes the current page.
 */
package com.zenronix.uidemo.home;

import android.view.View;
import android.widget.ImageView;

final class SelectIconResetTask implements Runnable {
   final PrototypeClickListener owner;
   final ImageView icon;

   SelectIconResetTask(PrototypeClickListener owner, ImageView icon) {
      this.owner = owner;
      this.icon = icon;
   }

   @Override
   public final void run() {
      this.owner.activity.currentMode = 1;
      this.owner.activity.normalBar.setVisibility(View.VISIBLE);
      this.owner.activity.editBar.setVisibility(View.GONE);
      this.icon.setVisibility(View.GONE);
      this.owner.activity.refreshCurrentPage();
   }
}
