/*
 * Runnable posted by AvatarDownloadThread that shows the downloaded bitmap in the activity's
 * avatar view.
 */
package com.zenronix.uidemo.settings;

import android.graphics.Bitmap;

final class AvatarSetRunnable implements Runnable {

	final AvatarDownloadThread downloader;
	final Bitmap bitmap;
	
	AvatarSetRunnable(AvatarDownloadThread downloader, Bitmap bitmap){
		this.downloader = downloader;
		this.bitmap = bitmap;
	}
	
	@Override
	public final void run() {
		// The null check is needed because decodeStream returns null for data it cannot decode.
		if (this.bitmap != null) {
			this.downloader.activity.avatarView
					.setImageBitmap(this.bitmap);
		}
	}

}
