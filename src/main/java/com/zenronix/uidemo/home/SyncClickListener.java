/*
 * Sync button handler. With a logged-in entity it switches MainActivity to mode 3, shows the edit
 * bar with its second button hidden in place of the normal bar, and refreshes the page. Otherwise
 * it shows the not-logged-in toast.
 */
package com.zenronix.uidemo.home;

import android.view.View;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.util.AppConstants;
import com.zenronix.uidemo.util.ToastUtil;

final class SyncClickListener implements View.OnClickListener {
    final MainActivity activity;
    
    SyncClickListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        if (EntityHolder.getCurrentEntity() != null) {
            // The mode is set before refreshCurrentPage so the redraw sees it.
            this.activity.currentMode = 3;
            this.activity.editBar.setVisibility(View.VISIBLE);
            this.activity.secondButton.setVisibility(View.INVISIBLE);
            this.activity.normalBar.setVisibility(View.GONE);
            this.activity.refreshCurrentPage();
        } else
            ToastUtil.show(this.activity.context, AppConstants.NOT_LOGGED_IN_MSG);
    }
}
