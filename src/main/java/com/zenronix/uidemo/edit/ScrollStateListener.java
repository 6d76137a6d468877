/*
 * Pauses the shared thumbnail image loader during a fling and resumes it once scrolling settles.
 * The loader is fetched from PageThumbnailGridAdapter on every state change.
 */
package com.zenronix.uidemo.edit;

import android.widget.AbsListView;

import com.zenronix.uidemo.base.ImageShowWorker;

/** 列表快速滑动时暂停加载图片，其他状态恢复加载 */
final class ScrollStateListener implements AbsListView.OnScrollListener {
    final LinkPageActivity activity;
    final PageThumbnailGridAdapter adapter;

    ScrollStateListener(LinkPageActivity activity, PageThumbnailGridAdapter pageListAdapter) {
        this.activity = activity;
        this.adapter = pageListAdapter;
    }

    /**
     * Position changes need no handling; only scroll state changes matter.
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    /**
     * A fling pauses image loading unless bitmap reuse is supported; any other state resumes it.
     * A null loader is skipped in both cases.
     */
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // When bitmap reuse is supported, a fling leaves loading running, so a loader paused
        // earlier is resumed by the next non-fling state.
        if (scrollState == SCROLL_STATE_FLING) {
            if (!com.image.cache.NetworkUtils.supportsBitmapReuse()) {
                ImageShowWorker imageLoader = PageThumbnailGridAdapter.getImageLoader();
                if (imageLoader != null) {
                    imageLoader.setPaused(true);
                }
            }
        } else {
            // Idle and touch-scroll states both resume loading.
            ImageShowWorker imageLoader2 = PageThumbnailGridAdapter.getImageLoader();
            if (imageLoader2 != null) {
                imageLoader2.setPaused(false);
            }
        }
    }
}
