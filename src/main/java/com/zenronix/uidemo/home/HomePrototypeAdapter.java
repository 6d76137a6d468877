/*
 * Variant of BasePrototypeAdapter for the home list that inflates home_prototype_item rows with a
 * trash button and a more button. It reads the saved icon the same way but never starts a
 * download, so a row with no file and no resource id keeps the channelbg image. Each bind attaches
 * a TrashClickListener for the item and a MoreButtonClickListener for the position and item. The
 * delete and trash flows share loadingDialog and the two popups held here.
 */
package com.zenronix.uidemo.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.util.LoadingDialog;
import com.zenronix.uidemo.widgets.BasePopupWindow;
import com.zenronix.uidemo.widgets.SlideView;

import java.io.File;
import java.util.List;

public class HomePrototypeAdapter extends BasePrototypeAdapter {
    private final String logTag2 = HomePrototypeAdapter.class.getName();
    /**
     * Row index recorded by MoreButtonClickListener. The delete listeners read items at this index when
     * the user confirms, so it must still point at the same row.
     */
    int selectedPosition;
    /**
     * The trash and delete listeners show this before their request, and the matching task
     * callbacks dismiss it.
     */
    LoadingDialog loadingDialog;
    /**
     * The member and prototype delete listeners close this popup and prototypeDeletePopup before
     * each sends its request.
     */
    BasePopupWindow memberDeletePopup;
    BasePopupWindow prototypeDeletePopup;

    public HomePrototypeAdapter(Activity context,
                                List prototypes) {
        super(context, prototypes);
        loadingDialog = new LoadingDialog(context);
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        Log.d(logTag2, "getView : " + position);
        final ChannelInfo item = (ChannelInfo) items.get(position);
        HomePrototypeViewHolder viewHolder;
        if (convertView == null) {
            convertView = ((LayoutInflater) activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.home_prototype_item, parent,
                    false);
            viewHolder = new HomePrototypeViewHolder(this);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.channel_icon);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.channel_title);
            viewHolder.trashButton = convertView.findViewById(R.id.drag_handle);
            viewHolder.moreButton = convertView.findViewById(R.id.more_wrap);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HomePrototypeViewHolder) convertView.getTag();
        }
        if (convertView instanceof SlideView) {
            SlideView v = (SlideView) convertView;
            v.reset();
        }
        viewHolder.titleView.setText(item.getPrototypeName());
        String filePath = activity.getFilesDir() + "/" + item.getId() + "_" + item.getIconFileName();
        Bitmap bitmap = null;
        File file = new File(filePath);
        // The exists check skips decoding when no icon has been saved yet, leaving bitmap null so
        // the fallbacks below run.
        if (file.exists()) {
            bitmap = BitmapFactory.decodeFile(activity.getFilesDir() + "/" + item.getId() + "_" + item.getIconFileName());
        }
        if (bitmap != null) {
            viewHolder.imageView.setImageBitmap(bitmap);
        } else {
            // A nonzero getIconResource() is used as a drawable resource id; zero falls back to
            // channelbg.
            if (item.getIconResource() != 0) {
                viewHolder.imageView.setImageResource(item.getIconResource());
            } else {
                viewHolder.imageView.setImageResource(R.drawable.channelbg);
            }
        }
        // New listeners on each bind hold the current item and position, so a recycled row acts on
        // the item it now shows.
        viewHolder.trashButton.setOnClickListener(new TrashClickListener(this, item));
        viewHolder.moreButton.setOnClickListener(new MoreButtonClickListener(this, position, item));
        return convertView;
    }
}
