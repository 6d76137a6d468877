/*
 * Gives a view a click listener whose onClick does nothing, so clicks on that view cause no
 * action.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

/** 空点击事件，不做任何处理 */
final class PhotoAlbumNoOpClickListener implements View.OnClickListener {
    final PhotoAlbumActivity activity;

    PhotoAlbumNoOpClickListener(PhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    }
}
