package com.zenronix.uidemo.edit.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenronix.uidemo.R;

import java.util.List;

/**
 * Album list of the picker: each row shows an album's first image, its name and its image count.
 */
public final class ImageGridAdapter extends BaseAdapter implements ImageLoadCallback {
	final Activity activity;
	final List<AlbumInfo> albums;
	final ImageBinder binder = new ImageBinder();

	public ImageGridAdapter(Activity activity, List<AlbumInfo> albums) {
		this.activity = activity;
		this.albums = albums;
	}

	@Override
	public int getCount() {
		return albums.size();
	}

	@Override
	public Object getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.photo_album_item, null);
		}
		AlbumInfo album = albums.get(position);
		((TextView) convertView.findViewById(R.id.album_title))
				.setText(album.name + " (" + album.images.size() + ")");
		ImageView cover = (ImageView) convertView.findViewById(R.id.album_iv);
		String path = album.images.get(0).absolutePath;
		if (!path.equals(cover.getTag())) {
			cover.setTag(path);
			cover.setImageBitmap(null);
			binder.bind(cover, path, this);
		}
		return convertView;
	}

	@Override
	public void onImageLoaded(ImageView view, Bitmap bitmap, Object... extra) {
		if (extra[0].equals(view.getTag())) {
			view.setImageBitmap(bitmap);
		}
	}
}
