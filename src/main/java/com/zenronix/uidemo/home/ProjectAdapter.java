package com.zenronix.uidemo.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.widgets.SlideView;

import java.util.List;

/**
 * List adapter for project rows. Row taps are reported to selectListener with the row position.
 */
public class ProjectAdapter extends BasePrototypeAdapter {
    private final String tag = ProjectAdapter.class.getName();
    ItemSelectionListener selectListener;
    
    public ProjectAdapter( Activity activity, List<ChannelInfo> items ) {
        super( activity, items );
    }

    public final void setSelectListener(ItemSelectionListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d( tag, "getView : " + position );
        // 缓存
        ViewHolder viewHolder;
        ChannelInfo item = (ChannelInfo) items.get(position);
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // A row is inflated only when convertView is null. Its child views are cached in a
        // ViewHolder tag that recycled rows reuse.
        if (convertView == null) {
            // 获取页面组件，初始化
            convertView = inflater.inflate(R.layout.notice_prototype_item, parent,
                    false);
            // 使用ViewHolder
            viewHolder = new ViewHolder(this);
            viewHolder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.thumbnail);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.subtitle = (TextView) convertView
                    .findViewById(R.id.subtitle);
            viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.image_hd);
            viewHolder.actionButton = (Button) convertView.findViewById(R.id.button_hide);
            viewHolder.clickArea = convertView.findViewById(R.id.click_area);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.notice_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 显示数据
        if (convertView instanceof SlideView) {
            ((SlideView) convertView).reset();
        }
        viewHolder.title.setText(item.getPrototypeName());
        viewHolder.subtitle.setText(item.getInviterName());
        // Downloaded items show "已下载" and hide the download icon.
        if (item.isDownloaded()) {
            viewHolder.checkIcon.setVisibility(View.GONE);
            viewHolder.statusText.setText("已下载");
            viewHolder.statusText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
            viewHolder.statusText.setVisibility(View.GONE);
        }
        
        // Every visibility is reset on each bind because rows are recycled. The later checks below
        // override the earlier ones.
        viewHolder.actionButton.setVisibility(View.GONE);
        // Items not created by me always hide the check icon. Their button shows only when width (the share
        // state) is 0.
        if( !item.isCreatedByMe() ) {
            if( item.getWidth() == 0 ) {
                viewHolder.actionButton.setEnabled(true);
                viewHolder.actionButton.setVisibility(View.VISIBLE);
            }
            viewHolder.checkIcon.setVisibility(View.GONE);
        }
        // Sync state 1 disables and greys the icon, the same look DownloadClickListener applies on
        // tap.
        if( 1 == item.getSyncState() ) {
            viewHolder.checkIcon.setEnabled(false);
            viewHolder.checkIcon.setColorFilter(Color.GRAY);
        } else {
            viewHolder.checkIcon.setEnabled(true);
            viewHolder.checkIcon.clearColorFilter();
        }
        
        // A positive syncProgress is shown as a percentage, e.g. 45 gives "45%". It also hides both the
        // button and the icon.
        if( item.getSyncProgress() > 0 ) {
            viewHolder.statusText.setText(item.getSyncProgress() + "%");
            viewHolder.statusText.setVisibility(View.VISIBLE);
            viewHolder.actionButton.setVisibility(View.GONE);
            viewHolder.checkIcon.setVisibility(View.GONE);
        }

        // 图片使用本地缓存
        Bitmap bitmap = BitmapFactory.decodeFile(activity.getFilesDir() + "/" + item.getServerPrototypeId() + "_" + item.getIconFileName());
        // The cached cover is read from filesDir/<serverPrototypeId>_<iconFileName>. If it is missing, a
        // nonzero iconResource is used as the image resource. Otherwise a placeholder shows and a
        // download thread starts on every such bind.
        if (bitmap != null) {
            viewHolder.thumbnail.setImageBitmap(bitmap);
        } else {
            if( 0 != item.getIconResource()) {
                viewHolder.thumbnail.setImageResource(item.getIconResource());
            } else {
                viewHolder.thumbnail.setImageResource( R.drawable.app );
                new AdapterThumbnailLoader( this, activity, item.getTitle(), item, handler ).start();
            }
        }

        // 绑定事件
        viewHolder.checkIcon.setOnClickListener(new DownloadClickListener(this, item));
        // Listeners are recreated on each bind so they capture this row's current item and
        // position.
        viewHolder.actionButton.setOnClickListener(new HideClickListener(this, item));
        viewHolder.clickArea.setOnClickListener(new ItemClickListener(this,
                position));

        return convertView;
    }
}
