/*
 * Cover download thread for one project whose completion callback refreshes the owning
 * ProjectAdapter's list.
 */
package com.zenronix.uidemo.home;

import android.content.Context;
import android.os.Handler;

import com.zenronix.uidemo.entity.ChannelInfo;

final class AdapterThumbnailLoader extends ImageDownloadThread {
    final ProjectAdapter adapter;

    AdapterThumbnailLoader(ProjectAdapter adapter, Context context,
            String urlSuffix, ChannelInfo item, Handler handler) {
        super(context, urlSuffix, item, handler);
        this.adapter = adapter;
    }

    @Override
    public final void onImageReady() {
        // The item's position is looked up when the image arrives, not when the thread was
        // created.
        if( adapter.isEnabled( adapter.items.indexOf( item ) )) {
            adapter.notifyDataSetChanged();
        }
    }
}
