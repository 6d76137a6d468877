/*
 * Fetches a row icon on its own thread from SERVER_URL plus HOME_PICTURE_ACTION plus the given
 * suffix, decodes it and saves it under getFilesDir() as <id>_<iconFileName>, the path the
 * adapters read. After a successful save it posts an ImageReadyRunnable to the handler, so the
 * subclass's onImageReady runs on the handler's thread.
 */
package com.zenronix.uidemo.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.util.AppConstants;
import com.zenronix.uidemo.util.FileHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public abstract class ImageDownloadThread extends Thread {
    private Handler handler;
    private String urlSuffix;
    private Context context;
    protected ChannelInfo item;

    public ImageDownloadThread(Context context,
                               String urlSuffix,
                               ChannelInfo item,
                               Handler handler) {
        this.urlSuffix = urlSuffix;
        this.item = item;
        this.context = context;
        this.handler = handler;
    }

    public abstract void onImageReady();

    @Override
    public void run() {
        try {
            String savePath = context.getFilesDir() + "/";
            final Bitmap bitmap;
            // try-with-resources closes the stream even when decoding fails.
            try (InputStream in = new URL(AppConstants.SERVER_URL + AppConstants.HOME_PICTURE_ACTION + urlSuffix).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            // A response that does not decode gives null, so nothing is saved and onImageReady is
            // not called. IO errors are only logged.
            if (bitmap != null) {
                File dir = new File(savePath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileHelper.saveBitmap(bitmap, savePath + item.getId() + "_" + item.getIconFileName());
                handler.post(new ImageReadyRunnable(this));
            }
        } catch (MalformedURLException e) {
            Log.e("HomeActivity", e.toString());
        } catch (IOException e) {
            Log.e("HomeActivity", e.toString());
        }
    }
}
