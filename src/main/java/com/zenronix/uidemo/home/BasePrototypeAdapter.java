/*
 * Binds a list of ChannelInfo rows to base_prototype_item views, showing each name with an icon
 * taken from the app's files directory, from a resource id, or from a placeholder while
 * AdapterImageLoadThread fetches it. requestDownload starts SyncService for one item and registers
 * downloadCallback, which writes progress back into the same items list and refreshes this
 * adapter. Each bound row's more_wrap view reports its position to the PrototypeAdapterListener
 * given to setListener.
 */
package com.zenronix.uidemo.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.widgets.SlideView;

import java.util.List;

public class BasePrototypeAdapter extends BaseAdapter {
    protected final Activity activity;
    protected List items;
    /**
     * Built once per adapter around the same items reference, so its progress and state updates
     * land on the objects that getView reads.
     */
    protected DownloadProgressListener downloadCallback;
    private final String logTag = "HomePrototypeAdapter";
    /**
     * Created when the adapter is constructed, so icon threads post onImageReady back to that
     * thread's looper.
     */
    protected Handler handler = new Handler();

    private PrototypeAdapterListener listener;

    public BasePrototypeAdapter(Activity context,
                                List items) {
        activity = context;
        this.items = items;
        downloadCallback = new DownloadProgressListener(this, this, context, this.items);
    }

    public final void requestDownload(Context context, ChannelInfo entity) {
        Intent intent = new Intent();
        intent.setAction("syncService_download_new");
        intent.setPackage(context.getPackageName());
        intent.putExtra("item", entity);
        // The state is set and the list refreshed before the service starts, so the row changes at
        // once. DownloadProgressListener.onError sets the state back to 0.
        entity.setSyncState(1);
        notifyDataSetChanged();
        // The contains check stops repeated downloads from adding the same callback to the shared
        // SyncService.listeners more than once.
        if (!SyncService.listeners.contains(downloadCallback)) {
            SyncService.listeners.add(downloadCallback);
        }
        context.startService(intent);
    }

    public final void setListener(PrototypeAdapterListener prototypeAdapterListener) {
        listener = prototypeAdapterListener;
    }

    @Override public int getCount() {
        return items.size();
    }

    @Override public Object getItem(int position) {
        return items.get(position);
    }

    @Override public long getItemId(int position) {
        // Ids are positions, so they shift when items are removed.
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        Log.d(logTag, "getView : " + position);
        final ChannelInfo entity = (ChannelInfo) items.get(position);
        BasePrototypeViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.base_prototype_item, parent, false);
            viewHolder = new BasePrototypeViewHolder(this);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.channel_icon);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.channel_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BasePrototypeViewHolder) convertView.getTag();
        }

        // A recycled SlideView may still be slid open from the row it showed before, so it is
        // reset before rebinding.
        if (convertView instanceof SlideView) {
            SlideView v = (SlideView) convertView;
            v.reset();
        }
        // A new listener on each bind captures the current position, so a recycled view never
        // reports the row it showed before.
        convertView.findViewById(R.id.more_wrap).setOnClickListener(new RowDeleteClickListener(listener, position));

        viewHolder.titleView.setText(entity.getPrototypeName());
        // The file name is the item id, an underscore and the icon file name, e.g.
        // 12_icon_UIDemoHome.png. ImageDownloadThread saves to this same path.
        Bitmap bitmap = BitmapFactory.decodeFile(
                activity.getFilesDir() + "/" + entity.getId() + "_" + entity.getIconFileName());
        if (bitmap != null) {
            viewHolder.imageView.setImageBitmap(bitmap);
        } else {
            if (entity.getIconResource() != 0) {
                viewHolder.imageView.setImageResource(entity.getIconResource());
            } else {
                viewHolder.imageView.setImageResource(R.drawable.channelbg);
                // Every bind without a saved icon and with getIconResource() equal to 0 starts another
                // download. The placeholder shows until onImageReady triggers a refresh.
                new AdapterImageLoadThread(this, activity, entity.getTitle(), entity, handler).start();
            }
        }

        return convertView;
    }
}
