/*
 * Click handler that logs the click, then toggles the activity's toolbars with the current
 * toolbarVisible value, unless animationPending is set.
 */
package com.zenronix.uidemo.edit;

import android.util.Log;
import android.view.View;

final class EditClickListener implements View.OnClickListener {
    final CommonEditActivity activity;

    EditClickListener(CommonEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Log.d("edit click", "2222222222222");
        if (!activity.animationPending) {
            CommonEditActivity.toggleToolbars(activity, activity.toolbarVisible);
        }
    }
}
