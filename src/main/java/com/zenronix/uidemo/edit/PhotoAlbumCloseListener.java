/*
 * Finishes the owning album activity on every click, whichever view it is attached to.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

/** 关闭相册页面事件 */
final class PhotoAlbumCloseListener implements View.OnClickListener {
    final PhotoAlbumActivity activity;

    PhotoAlbumCloseListener(PhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
