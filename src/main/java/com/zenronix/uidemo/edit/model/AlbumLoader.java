/*
 * Builds the picker's album list from the media store. A singleton holds the ContentResolver, and
 * init must run before getAlbums. getAlbums queries the path and folder name of every external
 * image and groups the images by folder in insertion order.
 */
package com.zenronix.uidemo.edit.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images from the media store and groups them by folder.
 */
public final class AlbumLoader {
	private static AlbumLoader instance;

	/**
	 * Set by init; getAlbums dereferences it, so calling getAlbums before init throws a
	 * NullPointerException.
	 */
	private ContentResolver resolver;

	public static synchronized AlbumLoader getInstance() {
		if (instance == null) {
			instance = new AlbumLoader();
		}
		return instance;
	}

	public void init(Context context) {
		resolver = context.getContentResolver();
	}

	/**
	 * Albums in the order their first image comes from the media store; each image is an EditItem
	 * holding its path in absolutePath.
	 */
	public List<AlbumInfo> getAlbums() {
		// LinkedHashMap keeps albums in the order their first image appears; for example, rows
		// from folders A, B, A give album A with 2 images and then album B with 1.
		Map<String, AlbumInfo> albums = new LinkedHashMap<String, AlbumInfo>();
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
				null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String bucket = cursor.getString(1);
				AlbumInfo album = albums.get(bucket);
				if (album == null) {
					album = new AlbumInfo();
					album.name = bucket;
					albums.put(bucket, album);
				}
				EditItem image = new EditItem();
				image.absolutePath = cursor.getString(0);
				album.images.add(image);
			}
			cursor.close();
		}
		return new ArrayList<AlbumInfo>(albums.values());
	}
}
