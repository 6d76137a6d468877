/*
 * Base adapter for the picker lists. Subclasses build rows in getView and call bindImage, which
 * tags the ImageView with the path and starts an ImageBinder decode whose result comes back to
 * onImageLoaded.
 */
package com.zenronix.uidemo.edit.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * What the picker's two lists share: the items, and an image per row that ImageBinder decodes off
 * the main thread.
 */
abstract class ImageListAdapter<T> extends BaseAdapter implements ImageLoadCallback {
	final Activity activity;
	final List<T> items;
	final ImageBinder binder = new ImageBinder();

	ImageListAdapter(Activity activity, List<T> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Shows the image at path in view. The tag lets onImageLoaded drop a bitmap that arrives after
	 * the row was reused.
	 */
	final void bindImage(ImageView view, String path) {
		// A view already tagged with this path keeps its current bitmap and starts no new decode.
		if (!path.equals(view.getTag())) {
			view.setTag(path);
			view.setImageBitmap(null);
			binder.bind(view, path, this);
		}
	}

	@Override
	public void onImageLoaded(ImageView view, Bitmap bitmap, Object... extra) {
		// For example, a row tagged a.jpg may be rebound to b.jpg before a.jpg finishes; the a.jpg
		// bitmap then fails this check, and b.jpg's own decode sets the image.
		if (extra[0].equals(view.getTag())) {
			view.setImageBitmap(bitmap);
		}
	}
}
