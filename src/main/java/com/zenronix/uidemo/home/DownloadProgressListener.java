/*
 * Receives SyncService callbacks for downloads that BasePrototypeAdapter.requestDownload starts,
 * and copies them onto the matching ChannelInfo in the shared items list. Only tasks whose
 * taskType is 3 are handled. Each callback finds the row by scanning the list, changes its fields
 * and calls notifyDataSetChanged on listAdapter when that is not null. onError resets progress and
 * sync state and shows the error text, while onSuccess clears progress, marks the item downloaded
 * and sets MainActivity.reloadRequested.
 */
package com.zenronix.uidemo.home;

import android.content.Context;
import android.widget.BaseAdapter;

import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.util.ToastUtil;

import java.util.List;

public final class DownloadProgressListener implements SyncTaskListener {
    final Context context;
    final BaseAdapter listAdapter;
    final List items;
    final BasePrototypeAdapter adapter;

    public DownloadProgressListener(BasePrototypeAdapter adapter, BaseAdapter baseAdapter, Context context, List list) {
        this.adapter = adapter;
        listAdapter = baseAdapter;
        this.context = context;
        items = list;
    }

    @Override
    public final void onComplete(SyncTask syncTask) {
    }

    @Override
    public final void onProgress(SyncTask syncTask, int i) {
        if (syncTask.taskType == 3) {
            int index = -1;

            // The scan has no break, so when several items share an id the last one is updated.
            for (int j = 0; j < items.size(); j++) {
                if (syncTask.prototype.getId() == ((ChannelInfo) items.get(j)).getId()) {
                    index = j;
                }
            }
            if (index != -1) {
                ((ChannelInfo) items.get(index)).setSyncProgress(i);
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final void onError(final SyncTask syncTask, final String s) {
        if (syncTask.taskType == 3) {
            int index = -1;

            for (int i = 0; i < items.size(); i++) {
                if (syncTask.prototype.getId() == ((ChannelInfo) items.get(i)).getId()) {
                    index = i;
                }
            }
            // An error for a task whose item is no longer listed is dropped without a toast.
            if (index != -1) {
                ((ChannelInfo) items.get(index)).setSyncProgress(0);
                ChannelInfo entity2 = (ChannelInfo) items.get(index);
                entity2.setSyncState(0);
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                ToastUtil.show(context, s);
            }
        }
    }

    @Override
    public final void onSuccess(SyncTask syncTask, int i) {
        if (syncTask.taskType == 3) {
            int index = -1;
            for (int j = 0; j < items.size(); j++) {
                // Here rows are matched by getServerPrototypeId, while onProgress and onError
                // match them by getId.
                if (syncTask.prototype.getServerPrototypeId() == ((ChannelInfo) items.get(j)).getServerPrototypeId()) {
                    index = j;
                }
            }
            if (index != -1) {
                ChannelInfo entity2 = (ChannelInfo) items.get(index);
                ((ChannelInfo) items.get(index)).setSyncProgress(0);
                ChannelInfo entity = (ChannelInfo) items.get(index);
                // Width 1 and downloaded true overwrite the share_state and cache values that
                // LoadPrototypesTask set, marking the item as downloaded.
                entity.setWidth(1);
                ((ChannelInfo) items.get(index)).setDownloaded(true);
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                MainActivity.reloadRequested = true;
                ToastUtil.show(context, "原型《" + entity2.getPrototypeName() + "》下载完成");
            }
        }
    }
}
