/*
 * Runnable posted to a Handler; it stores a downloaded bitmap on the download task's item and
 * refreshes that task's adapter so the list redraws with the new image.
 */
package com.zenronix.uidemo.show;

import android.graphics.Bitmap;

final class BitmapApplyTask implements Runnable{
    final ImageDownloadTask task;
    final Bitmap bitmap;

    BitmapApplyTask(ImageDownloadTask task,Bitmap bitmap) {
        this.bitmap=bitmap;
        this.task=task;
    }

    @Override
    public final void run() {
        task.item.setThumbnail(bitmap);
        task.adapter.notifyDataSetChanged();
    }
}
