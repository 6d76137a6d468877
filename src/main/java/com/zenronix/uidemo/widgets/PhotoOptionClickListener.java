/*
 * Handles the photo popup's item buttons. Take-photo starts the camera writing to the popup's
 * imagePath under request code 2. Pick-photo opens the image gallery under code 3, asking for a
 * crop to cropWidth by cropHeight when cropEnabled is set. These codes are the ones
 * handleActivityResult in PhotoSelectPopup checks.
 */
package com.zenronix.uidemo.widgets;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.zenronix.uidemo.R;

import java.io.File;

final class PhotoOptionClickListener implements View.OnClickListener {

	final PhotoSelectPopup popup;
	
	PhotoOptionClickListener(PhotoSelectPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public final void onClick(View view) {
		if (view.getId() == R.id.popupwindow_takephoto) {
			// 调用相机拍照所传递的附加值
			Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(popup.imagePath)));

			popup.activity.startActivityForResult(captureIntent, 2);

		} else if (view.getId() == R.id.popupwindow_pickphoto) {
			// 从相册选
			Intent pickIntent = new Intent(Intent.ACTION_PICK);
			pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

			if (popup.cropEnabled) {
				pickIntent.putExtra("crop", "true");
				pickIntent.putExtra("aspectX", popup.cropWidth);
				pickIntent.putExtra("aspectY", popup.cropHeight);
				pickIntent.putExtra("outputX", popup.cropWidth);
				pickIntent.putExtra("outputY", popup.cropHeight);
				pickIntent.putExtra("return-data", true);
			}
			
			popup.activity.startActivityForResult(pickIntent, 3);
		}

		// Runs after every click, including buttons that match neither id.
		popup.dismiss();
	}
}
