/*
 * Sets the loader's target image on the handler's thread. A null bitmap, which decodeStream
 * returns for data it cannot decode, shows the default avatar instead.
 */
package com.zenronix.uidemo.home;

import android.graphics.Bitmap;

import com.zenronix.uidemo.R;

final class ThumbnailSetter implements Runnable {
   final ThumbnailLoader loader;
   final Bitmap bitmap;

   ThumbnailSetter(ThumbnailLoader loader, Bitmap bitmap) {
      this.loader = loader;
      this.bitmap = bitmap;
   }

   @Override
   public final void run() {
      if(this.bitmap != null) {
         this.loader.target.setImageBitmap(this.bitmap);
      } else {
         this.loader.target.setImageResource(R.drawable.avatar);
      }

   }
}
