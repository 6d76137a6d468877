/*
 * Binds album rows for the picker's album list. It reuses convertView and loads the cover
 * thumbnail off the main thread through the inherited bindImage.
 */
package com.zenronix.uidemo.edit.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenronix.uidemo.R;

import java.util.List;

/**
 * Album list of the picker: each row shows an album's first image, its name and its image count.
 */
public final class AlbumListAdapter extends ImageListAdapter<AlbumInfo> {

	public AlbumListAdapter(Activity activity, List<AlbumInfo> albums) {
		super(activity, albums);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.photo_album_item, null);
		}
		AlbumInfo album = items.get(position);
		((TextView) convertView.findViewById(R.id.album_title))
				.setText(album.name + " (" + album.images.size() + ")");
		// Calls images.get(0), so every album must hold at least one image; AlbumLoader only
		// creates an album while adding an image to it.
		bindImage((ImageView) convertView.findViewById(R.id.album_iv), album.images.get(0).absolutePath);
		return convertView;
	}
}
