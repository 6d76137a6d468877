/*
 * Toggles the project page between the grid layout (searchState 0) and the indexed list layout
 * (searchState 1), swapping the toolbar icon and which container is visible. While searching, a
 * click only leaves search mode.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.edit.model.EditItem;

import java.util.Iterator;

final class ViewModeClickListener implements View.OnClickListener {

    ViewModeClickListener(ProjectPageBaseActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (activity.searchMode) {
            ProjectPageBaseActivity.leaveSearchMode(activity);
        } else if (activity.searchState == 0) {
            // Each switch to the list shows the index container and rebuilds the index bar through
            // setupIndexBar.
            activity.searchState = 1;
            activity.searchToggleIcon.setImageResource(R.drawable.navi_list_icon);
            activity.gridEmptyContainer.setVisibility(View.GONE);
            activity.indexContainer.setVisibility(View.VISIBLE);
            activity.setupIndexBar();
        } else {
            activity.searchState = 0;
            activity.searchToggleIcon.setImageResource(R.drawable.navi_grid_icon);
            activity.gridEmptyContainer.setVisibility(View.VISIBLE);
            activity.indexContainer.setVisibility(View.GONE);
            // Returning to the grid resyncs each page's selected flag from checkedPages only when
            // regroupNeeded was set, by EditModeClickListener or an import, and multi-select is
            // active; otherwise the grid is left untouched.
            if (activity.regroupNeeded && activity.inSelectMode) {
                for (Iterator iterator = activity.allPages.iterator(); iterator.hasNext();) {
                    EditItem edititem = (EditItem)iterator.next();
                    // checkedPages is keyed by the page id as a decimal string, so page id 42
                    // matches the key "42".
                    if (activity.checkedPages.containsKey((new StringBuilder()).append("").append(edititem.pageId).toString())) {
                        edititem.selected = true;
                    } else {
                        edititem.selected = false;
                    }
                }

                ((PageThumbnailGridAdapter)activity.gridView.getAdapter()).notifyDataSetChanged();
                return;
            }
        }
    }

    final ProjectPageBaseActivity activity;
}
