// Stand-in for the image-cache library (com.image.cache / com.image.util): a small working replacement written from the app's calls.
package com.image.cache;

import android.os.Build;

/**
 * Stand-in for the image-cache library's platform checks.
 */
public final class NetworkUtils {

    /**
     * Decoding into a reused bitmap (BitmapFactory.Options.inBitmap) works from Honeycomb on.
     */
    public static boolean supportsBitmapReuse() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Bitmap.getAllocationByteCount exists from KitKat on.
     */
    public static boolean supportsAllocationByteCount() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
