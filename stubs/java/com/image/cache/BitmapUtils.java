// Stand-in for the image-cache library (com.image.cache / com.image.util): a small working replacement written from the app's calls.
package com.image.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Stand-in for the image-cache library's bitmap size helper.
 */
public final class BitmapUtils {

    /**
     * The bytes the drawable's bitmap holds in memory.
     */
    public static int getBitmapSize(BitmapDrawable drawable) {
        Bitmap bitmap = drawable.getBitmap();
        if (NetworkUtils.supportsAllocationByteCount()) {
            return bitmap.getAllocationByteCount();
        }
        return bitmap.getByteCount();
    }
}
