/*
 * Downloads the home picture for one trash-list prototype. When the image is ready, it finds the
 * item's index in the activity's list and calls notifyDataSetChanged if the adapter reports that
 * position as enabled.
 */
package com.zenronix.uidemo.home;

import android.content.Context;
import android.os.Handler;

import com.zenronix.uidemo.entity.ChannelInfo;

final class PrototypeItemLoader extends ImageDownloadThread {

	private final PrototypeListLoader parentLoader;

	PrototypeItemLoader(PrototypeListLoader parentLoader, Context context, String homePicture, ChannelInfo prototype,
            Handler handler) {
		super(context, homePicture, prototype, handler);
		this.parentLoader = parentLoader;
	}

	@Override
	public final void onImageReady() {
		int pos = parentLoader.activity.items.indexOf(item);
		if (parentLoader.activity.adapter.isEnabled(pos)) {
			parentLoader.activity.adapter.notifyDataSetChanged();
		}
	}
}
