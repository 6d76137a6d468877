/*
 * Dispatches taps in the photo source popup: take starts the camera, album opens
 * PhotoAlbumActivity, and the popup is dismissed for any view.
 */
package com.zenronix.uidemo.edit;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.zenronix.uidemo.R;

import java.io.File;

/** 页面选择事件 调用系统拍照或相册 */
final class ProjectPagePickerClickListener implements View.OnClickListener {
    final ProjectPageActivity activity;

    ProjectPagePickerClickListener(ProjectPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.take) { // 拍照
            Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            // The camera writes the full picture to the file at tempPhotoPath. Reply code 2 tells
            // the result apart from the album's code 4.
            it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile((new File(ProjectPageActivity.tempPhotoPath))));
            activity.startActivityForResult(it, 2);
        } else if (v.getId() == R.id.album) {
            Intent intent2 = new Intent(activity.thisActivity, PhotoAlbumActivity.class);
            // pageState must be non-null. It is "import_photo" after the placeholder was tapped,
            // and that selects choiseMode 1.
            if (activity.pageState.equals("import_photo")) {
                intent2.putExtra("choiseMode", 1);
            } else {
                intent2.putExtra("choiseMode", 0);
            }
            activity.startActivityForResult(intent2, 4);
        }
        // Runs for every view, including ids other than take or album.
        activity.sourcePopup.dismiss();
    }
}
