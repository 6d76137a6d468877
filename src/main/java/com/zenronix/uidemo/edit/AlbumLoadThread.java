/*
 * Loads the device albums on a worker thread into the activity's shared albums list, then posts a
 * refresh back to the UI handler.
 */
package com.zenronix.uidemo.edit;

import com.zenronix.uidemo.edit.model.AlbumLoader;

/** 加载相册线程 */
final class AlbumLoadThread extends Thread {
    final PhotoAlbumActivity activity;

    AlbumLoadThread(PhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The loader must be initialised with the application context before getAlbums is called.
        activity.albumLoader = AlbumLoader.getInstance();
        activity.albumLoader.init(activity.getApplicationContext());
        activity.albums.addAll(activity.albumLoader.getAlbums());
        // The adapter is notified through the UI handler because list views may only be changed on
        // the main thread.
        activity.uiHandler.post(new AlbumAdapterRefreshRunnable(this));
    }
}
