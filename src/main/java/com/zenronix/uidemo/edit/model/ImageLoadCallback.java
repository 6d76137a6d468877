/*
 * Callback that ImageBinder uses to hand decoded bitmaps back on the main thread; ImageListAdapter
 * implements it.
 */
package com.zenronix.uidemo.edit.model;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Receives a bitmap that ImageBinder decoded for a view. extra[0] is the path that was asked for.
 */
public interface ImageLoadCallback {
	void onImageLoaded(ImageView view, Bitmap bitmap, Object... extra);
}
