package com.zenronix.uidemo.edit.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenronix.uidemo.R;

import java.util.List;

/**
 * Photo grid of the picker: each cell shows an image of the album and a tick while it is selected.
 */
public final class ThumbnailAdapter extends BaseAdapter implements ImageLoadCallback {
	final Activity activity;
	final List<EditItem> items;
	final ImageBinder binder = new ImageBinder();

	public ThumbnailAdapter(Activity activity, List<EditItem> items) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.import_photo_item, null);
		}
		EditItem item = items.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		// The tag lets onImageLoaded drop a bitmap that arrives after the cell was reused.
		if (!item.absolutePath.equals(image.getTag())) {
			image.setTag(item.absolutePath);
			image.setImageBitmap(null);
			binder.bind(image, item.absolutePath, this);
		}
		convertView.findViewById(R.id.mark_tick).setVisibility(item.selected ? View.VISIBLE : View.GONE);
		return convertView;
	}

	@Override
	public void onImageLoaded(ImageView view, Bitmap bitmap, Object... extra) {
		if (extra[0].equals(view.getTag())) {
			view.setImageBitmap(bitmap);
		}
	}
}
