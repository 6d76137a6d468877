package com.zenronix.uidemo.home;

import android.content.Context;
import android.os.Handler;

import com.zenronix.uidemo.entity.ChannelInfo;

final class NoticeThumbnailLoader extends ImageDownloadThread {
    final LoadMessagesTask parent;

    NoticeThumbnailLoader(LoadMessagesTask parent, Context context,
            String urlSuffix, ChannelInfo item, Handler handler) {
        super(context, urlSuffix, item, handler);
        this.parent = parent;
    }

    /**
     * Entries created by me are not in items, so indexOf gives -1 for them. The list is refreshed only
     * when that index is enabled.
     */
    @Override
    public final void onImageReady() {
        if (parent.activity.adapter.isEnabled(parent.activity.items.indexOf( item ) ) ) {
            parent.activity.adapter.notifyDataSetChanged();
        }
    }
}
