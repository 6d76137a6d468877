// Stand-in for the image-cache library (com.image.cache / com.image.util): a small working replacement written from the app's calls.
package com.image.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Stand-in for the image-cache library's counting drawable: it counts the caches that hold it and
 * recycles its bitmap once the last one lets it go.
 */
public class CountingBitmapDrawable extends BitmapDrawable {

    private int cacheCount;

    private boolean hasBeenCached;

    public CountingBitmapDrawable(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }

    public synchronized void setCached(boolean cached) {
        if (cached) {
            cacheCount++;
            hasBeenCached = true;
        } else {
            cacheCount--;
        }
        Bitmap bitmap = getBitmap();
        if (cacheCount <= 0 && hasBeenCached && bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
