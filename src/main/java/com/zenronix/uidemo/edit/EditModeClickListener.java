/*
 * Switches the project page into multi-select mode. It closes the more-options popup, sets
 * inSelectMode, hides the single-edit operation bar, fades in the edit-mode bar together with the
 * footer, and hides the header.
 */
package com.zenronix.uidemo.edit;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.edit.model.EditItem;

final class EditModeClickListener implements View.OnClickListener {

    EditModeClickListener(ProjectPageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.moreOptionsPopup.dismiss();
        activity.inSelectMode = true;
        ((LinearLayout)activity.findViewById(R.id.rl_editMode_operation)).setVisibility(View.GONE);
        LinearLayout linearlayout = (LinearLayout)activity.findViewById(R.id.ll_edit_mode);
        linearlayout.setVisibility(View.VISIBLE);
        activity.footerLayout.setVisibility(View.VISIBLE);
        linearlayout.setAnimation(AnimationUtils.loadAnimation(activity.thisActivity, android.R.anim.fade_in));
        activity.headerLayout.setVisibility(View.GONE);
        // Drops the single-page highlight. List mode regroups and refreshes at once; grid mode
        // defers the refresh through regroupNeeded.
        if (activity.selectedIndex >= 0) {
            activity.allPages.get(activity.selectedIndex).highlighted = false;
            ((PageThumbnailGridAdapter)activity.gridView.getAdapter()).notifyDataSetChanged();
            // searchState 1 is the indexed list layout that ViewModeClickListener turns on, so its
            // letter groups are rebuilt from allPages before the list adapter refreshes.
            if (activity.searchState == 1) {
                activity.groupPagesByLetter();
                ((GroupedPageListAdapter)activity.searchListView.getAdapter()).notifyDataSetChanged();
            } else {
                // ViewModeClickListener reads this flag together with inSelectMode when it
                // switches back to the grid.
                activity.regroupNeeded = true;
            }
        }
    }

    final ProjectPageActivity activity;
}
