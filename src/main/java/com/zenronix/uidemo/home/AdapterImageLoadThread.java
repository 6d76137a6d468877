/*
 * Downloads a row's icon through ImageDownloadThread and, once the handler delivers onImageReady,
 * refreshes the adapter so getView can read the saved file.
 */
package com.zenronix.uidemo.home;

import android.content.Context;
import android.os.Handler;

import com.zenronix.uidemo.entity.ChannelInfo;

final class AdapterImageLoadThread extends ImageDownloadThread {

    AdapterImageLoadThread(BasePrototypeAdapter basePrototypeAdapter, Context context, String s, ChannelInfo channelInfo, Handler handler) {
        super(context, s, channelInfo, handler);
        adapter = basePrototypeAdapter;
    }

    final BasePrototypeAdapter adapter;

    @Override
    public final void onImageReady() {
        // indexOf gives the item's current position, or -1 once it has left the list, and only a
        // position that isEnabled accepts triggers the refresh.
        if (adapter.isEnabled(adapter.items.indexOf(item))) {
            adapter.notifyDataSetChanged();
        }
    }
}
