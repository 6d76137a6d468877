/*
 * Handles the select-all button of the photo import screen, flipping the selected flag of every
 * imageList entry together and keeping allSelected, selectedCount and the button label in step
 * with it.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.edit.model.EditItem;
import com.zenronix.uidemo.edit.model.ThumbnailAdapter;

final class SelectAllClickListener implements View.OnClickListener {
    final ImportPhotoActivity activity;

    SelectAllClickListener(ImportPhotoActivity ipa) {
        activity = ipa;
    }

    @Override
    public final void onClick(View v) {
        // Toggles select-all. With allSelected set it clears every item and resets the count to
        // 0; otherwise it marks all items and sets the count to totalCount. The button label names
        // the next action.
        if (activity.allSelected) {
            for (EditItem item : activity.imageList) {
                item.selected = false;
            }
            activity.selectAllButton.setText(R.string.select_all_text);
            activity.allSelected = false;
            activity.selectedCount = 0;
        } else {
            activity.selectAllButton.setText(R.string.cancel_select_all_text);
            activity.allSelected = true;
            for (EditItem item : activity.imageList) {
                item.selected = true;
            }
            // The count is copied from totalCount rather than counted; for example, with
            // totalCount 12 it becomes 12 however many items were already selected.
            activity.selectedCount = activity.totalCount;
        }
        ((ThumbnailAdapter) activity.photoGrid.getAdapter()).notifyDataSetChanged();
        ImportPhotoActivity.updateCountText(activity);
    }
}
