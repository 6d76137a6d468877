/*
 * Each instance is bound to one prototype and one dialog when built; its click changes
 * MainActivity's files, prototypes list and pages.
 */
package com.zenronix.uidemo.home;

import android.view.View;

import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.widgets.MessageDialog;

/**
 * Confirm action of a delete dialog. It deletes the prototype's local files, drops it from the
 * list, redraws the pages and closes the dialog.
 */
final class ConfirmDeletePrototypeClickListener implements View.OnClickListener {
   final MainActivity activity;
   final ChannelInfo prototype;
   final MessageDialog dialog;

   ConfirmDeletePrototypeClickListener(MainActivity activity, ChannelInfo prototype, MessageDialog dialog) {
      this.activity = activity;
      this.prototype = prototype;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      // Files go first and then the list entry, so refreshPages draws the list without the deleted
      // prototype; the dialog is dismissed last.
      this.activity.deleteLocalFiles(this.prototype);
      this.activity.prototypes.remove(this.prototype);
      this.activity.refreshPages();
      this.dialog.dismiss();
   }
}
