/*
 * Decodes image files for the inherited resizing worker, scaled to the worker's width and height.
 */
package com.zenronix.uidemo.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.image.cache.ImageResizer;

public final class ImageShowWorker extends ImageResizer
{
    private static Object lock = new Object();

    public ImageShowWorker(Context context, int width, int height)
    {
        super(context, width, height);
    }


	private Bitmap decodeBitmap(String path)
    {
        Bitmap bitmap = null;
        try {
        	// Passing the image cache lets the decode draw on that cache's reusable bitmaps.
        	bitmap = decodeSampledBitmapFromFile(path, imageWidth, imageHeight, getImageCache());
		} catch (Exception e) {
			Log.e("ImageShowWorker", e.getMessage(), e);
		} catch(OutOfMemoryError e){
			Log.e("ImageShowWorker", e.getMessage(), e);
		}
        return bitmap;
    }

    @Override
    protected final Bitmap processBitmap(Object obj)
    {
        // Any object is turned into a file path with String.valueOf, so a null key becomes the
        // text null.
        return decodeBitmap(String.valueOf(obj));
    }
}
