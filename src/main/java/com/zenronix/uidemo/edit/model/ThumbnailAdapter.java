/*
 * Binds the picker's photo grid cells from EditItem, reading absolutePath for the image and
 * selected for the tick.
 */
package com.zenronix.uidemo.edit.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenronix.uidemo.R;

import java.util.List;

/**
 * Photo grid of the picker: each cell shows an image of the album and a tick while it is selected.
 */
public final class ThumbnailAdapter extends ImageListAdapter<EditItem> {

	public ThumbnailAdapter(Activity activity, List<EditItem> items) {
		super(activity, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.import_photo_item, null);
		}
		EditItem item = items.get(position);
		bindImage((ImageView) convertView.findViewById(R.id.image), item.absolutePath);
		// Visibility is set on every bind, so a reused cell never keeps the tick of the item it
		// showed before; a change to selected shows on the next getView.
		convertView.findViewById(R.id.mark_tick).setVisibility(item.selected ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
