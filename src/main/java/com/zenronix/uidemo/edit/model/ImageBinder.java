/*
 * Each bind call starts one AsyncTask that decodes the file sampled to THUMB_SIZE. The task
 * returns the bitmap together with the requested path, so the callback can tell whether the view
 * still wants that image.
 */
package com.zenronix.uidemo.edit.model;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.image.cache.ImageResizer;

/**
 * Decodes list thumbnails off the main thread and hands each one, with its path, to a callback on
 * the main thread.
 */
public final class ImageBinder {
	/** Edge in pixels the thumbnails are sampled down to. */
	static final int THUMB_SIZE = 200;

	public void bind(ImageView view, String path, ImageLoadCallback callback) {
		new DecodeTask(view, path, callback).execute();
	}

	static final class DecodeTask extends AsyncTask<Void, Void, Bitmap> {
		final ImageView view;
		final String path;
		final ImageLoadCallback callback;

		DecodeTask(ImageView view, String path, ImageLoadCallback callback) {
			this.view = view;
			this.path = path;
			this.callback = callback;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			return ImageResizer.decodeSampledBitmapFromFile(path, THUMB_SIZE, THUMB_SIZE, null);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// onPostExecute runs on the main thread, so the callback can set the bitmap on the
			// view directly.
			callback.onImageLoaded(view, bitmap, path);
		}
	}
}
