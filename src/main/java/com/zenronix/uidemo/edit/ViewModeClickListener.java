package com.zenronix.uidemo.edit;

import android.view.View;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.edit.model.EditItem;

import java.util.Iterator;

final class ViewModeClickListener implements View.OnClickListener {

    ViewModeClickListener(ProjectPageBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * While searching, the button only cancels the search. Otherwise it toggles between grid
     * (viewMode 0) and list (viewMode 1).
     */
    public final void onClick(View view) {
        if (activity.isSearching) {
            activity.cancelSearch();
        } else if (activity.viewMode == 0) {
            activity.viewMode = 1;
            ((ProjectPageBaseActivity)activity).viewModeButton.setImageResource(R.drawable.navi_list_icon);
            activity.gridContainer.setVisibility(8);
            ((ProjectPageBaseActivity)activity).listContainer.setVisibility(0);
            activity.setupIndexBar();
        } else {
            activity.viewMode = 0;
            ((ProjectPageBaseActivity)activity).viewModeButton.setImageResource(R.drawable.navi_grid_icon);
            activity.gridContainer.setVisibility(0);
            ((ProjectPageBaseActivity)activity).listContainer.setVisibility(8);
            // Selections made in list mode are copied back into the grid's checked flags. Keys are
            // built as "" + id, which matches the String.valueOf(id) used elsewhere.
            if (activity.needRefresh && activity.selectMode) {
                for (Iterator iterator = activity.allPages.iterator(); iterator.hasNext();) {
                    EditItem edititem = (EditItem)iterator.next();
                    if (activity.selectedPages.containsKey((new StringBuilder()).append("").append(edititem.id).toString())) {
                        edititem.checked = true;
                    } else {
                        edititem.checked = false;
                    }
                }

                ((ImageGridAdapter)activity.gridView.getAdapter()).notifyDataSetChanged();
                return;
            }
        }
    }

    final ProjectPageBaseActivity activity;
}
