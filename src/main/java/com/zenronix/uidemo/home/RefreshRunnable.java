/*
 * Runnable that calls MainActivity.exitEditMode for the given activity when it runs.
 */
package com.zenronix.uidemo.home;

final class RefreshRunnable implements Runnable {
   final MainActivity activity;

   RefreshRunnable(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      MainActivity.exitEditMode(this.activity);
   }
}
