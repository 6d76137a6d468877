package com.zenronix.uidemo.edit;

import com.zenronix.uidemo.edit.model.AlbumListAdapter;

/** 相册加载完成后刷新相册列表 */
final class AlbumAdapterRefreshRunnable implements Runnable {
    final AlbumLoadThread thread;

    AlbumAdapterRefreshRunnable(AlbumLoadThread thread) {
        this.thread = thread;
    }

    /**
     * Assumes albumListView's adapter is an AlbumListAdapter; any other adapter throws
     * ClassCastException.
     */
    @Override
    public final void run() {
        ((AlbumListAdapter) thread.activity.albumListView.getAdapter()).notifyDataSetChanged();
    }
}
