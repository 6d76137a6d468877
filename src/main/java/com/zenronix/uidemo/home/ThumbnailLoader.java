package com.zenronix.uidemo.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.util.AppConstants;
import com.zenronix.uidemo.util.FileHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Background thread that downloads a user's head image, saves it to path and hands it to
 * the handler's thread. Failures are only printed, and the target keeps its old image.
 */
final class ThumbnailLoader extends Thread {
   final String path;
   final Handler handler;
   final ImageView target;

   ThumbnailLoader(String path, Handler handler, ImageView target) {
      this.path = path;
      this.handler = handler;
      this.target = target;
   }

   @Override
   public final void run() {
      try {
         // The user is the one the file is named after: every caller passes files/<user id>.jpg.
         URL url = new URL(AppConstants.SERVER_URL + AppConstants.SHOW_HEAD_ACTION + new File(path).getName().replace(".jpg", ""));
         // decodeStream returns null for data it cannot decode. ThumbnailSetter then shows a fixed
         // fallback image.
         Bitmap bitmap;
         try (InputStream in = url.openStream()) {
            bitmap = BitmapFactory.decodeStream(in);
         }
         FileHelper.saveBitmap(bitmap, this.path);
         this.handler.post(new ThumbnailSetter(this, bitmap));
      } catch (MalformedURLException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      }
   }
}
