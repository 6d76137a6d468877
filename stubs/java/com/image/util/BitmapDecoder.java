// Stand-in for the image-cache library (com.image.cache / com.image.util): a small working replacement written from the app's calls.
package com.image.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.image.cache.ImageCache;
import com.image.cache.ImageResizer;

/**
 * Stand-in for the image-cache library's file decoder.
 */
public final class BitmapDecoder {

    /**
     * Decodes the file scaled down by a power of two, no smaller than reqWidth x reqHeight; null
     * when the file cannot be decoded. The cache is where the library takes bitmaps to reuse; this
     * stand-in always decodes into a new bitmap.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight, ImageCache cache) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = ImageResizer.calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
