/*
 * Background job that fetches one avatar. It builds the URL from the server base, the avatar path
 * and the item's count, decodes the stream into a bitmap and writes it to the given local path. It
 * then posts a BitmapApplyTask to the handler, so the item and adapter are only touched on the
 * handler's thread.
 */
package com.zenronix.uidemo.show;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.BaseAdapter;

import com.zenronix.uidemo.config.ApiUrls;
import com.zenronix.uidemo.entity.BaseItem;
import com.zenronix.uidemo.util.AppConstants;
import com.zenronix.uidemo.util.FileHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

final class ImageDownloadTask implements Runnable {
    final AsyncImageLoader loader;
    final BaseItem item;
    final String path;
    final Handler handler;
    final BaseAdapter adapter;

    ImageDownloadTask(AsyncImageLoader loader, BaseItem item, String path, Handler handler, BaseAdapter adapter) {
        this.loader = loader;
        this.item = item;
        this.path = path;
        this.handler = handler;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        try {
            // The item's count is the user id that LoadMembersTask stores; for example, user 42
            // appends 42 to the avatar path.
            URL url = new URL(AppConstants.SERVER_URL + ApiUrls.showHeadUrl+item.getCount());
            InputStream inputStream = url.openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            FileHelper.saveBitmap(bitmap,path);
            // A stream that fails to decode yields null; then nothing is posted and the item's
            // thumbnail stays unchanged.
            if(null!=bitmap){
                //交由handler所在线程设置图片
                handler.post(new BitmapApplyTask(this,bitmap));
            }

        } catch (MalformedURLException e) {
            // Errors are only printed; no retry is made and the item keeps its current thumbnail.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
