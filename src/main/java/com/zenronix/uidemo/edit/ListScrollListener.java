/*
 * Pauses the thumbnail image loader, obtained statically from PageThumbnailGridAdapter, while a
 * list flings, and resumes it on every other scroll state. onScroll is left empty, so only state
 * changes matter.
 */
package com.zenronix.uidemo.edit;

import android.widget.AbsListView;

import com.zenronix.uidemo.base.ImageShowWorker;

final class ListScrollListener implements AbsListView.OnScrollListener {

    ListScrollListener(ProjectPageBaseActivity activity, PageThumbnailGridAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    public final void onScroll(AbsListView abslistview, int j, int k, int l) {
    }

    /**
     * Pauses image loading during a fling (state 2) when bitmap reuse is unsupported. Idle,
     * touch-scroll and any other state resume loading.
     */
    public final void onScrollStateChanged(AbsListView abslistview, int i) {
        switch (i) {
            // pause image loading while flinging
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                // Where bitmap reuse is supported, the loader keeps running during a fling.
                if (!com.image.cache.NetworkUtils.supportsBitmapReuse()) {
                    ImageShowWorker imageshowworker = PageThumbnailGridAdapter.getImageLoader();
                    if (imageshowworker != null) {
                        imageshowworker.setLoadingPaused(true);
                        return;
                    }
                }
                // Breaking out here leaves the pause state as it was, so a fling with bitmap reuse
                // or a null loader changes nothing.
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            default:
                // Idle and touch-scroll fall through to the same resume, which undoes any pause
                // set by an earlier fling.
                ImageShowWorker imageshowworker1 = PageThumbnailGridAdapter.getImageLoader();
                if (imageshowworker1 != null) {
                    imageshowworker1.setLoadingPaused(false);
                    return;
                }
                break;
        }
    }

    final ProjectPageBaseActivity activity;
    final PageThumbnailGridAdapter adapter;
}
