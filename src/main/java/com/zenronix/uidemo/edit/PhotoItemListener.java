/*
 * Updates photo selection in ImportPhotoActivity when a grid cell is clicked. With choiceMode 0
 * the clicked photo replaces any earlier choice. Otherwise each click toggles the cell, adding
 * only while selectedCount is below maxSelect. updateCountText then refreshes the count display.
 */
package com.zenronix.uidemo.edit;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.edit.model.EditItem;
import com.zenronix.uidemo.edit.model.ThumbnailAdapter;

final class PhotoItemListener implements AdapterView.OnItemClickListener {
    final ImportPhotoActivity activity;

    PhotoItemListener(ImportPhotoActivity ipa) {
        activity = ipa;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View v, int position, long itemId) {
        ImageView tick = (ImageView) v.findViewById(R.id.mark_tick);
        if (activity.choiceMode == 0) {
            // 将之前全部置为不选中
            for (EditItem item : activity.imageList) {
                item.selected = false;
            }
            ((ThumbnailAdapter) activity.photoGrid.getAdapter()).notifyDataSetChanged();
            // The adapter refresh redraws the other cells so their earlier ticks go away, then
            // only this cell is marked.
            tick.setVisibility(View.VISIBLE);
            activity.imageList.get(position).selected = true;
            activity.selectedCount = 1;
        } else {
            // The tick's visibility, not the item's flag, decides whether this click adds or
            // removes the photo.
            if (tick.getVisibility() == View.GONE) {
                if (activity.selectedCount < activity.maxSelect) {
                    tick.setVisibility(View.VISIBLE);
                    activity.imageList.get(position).selected = true;
                    activity.selectedCount++;
                }
            } else {
                tick.setVisibility(View.GONE);
                activity.imageList.get(position).selected = false;
                activity.selectedCount--;
            }
        }
        ImportPhotoActivity.updateCountText(activity);
    }
}
