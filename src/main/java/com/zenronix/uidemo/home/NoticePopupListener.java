package com.zenronix.uidemo.home;

import android.view.Gravity;
import android.view.View;

import com.zenronix.uidemo.R;

/**
 * Shows the popup at the bottom centre and stores the tapped row index in selectedRow. The delete
 * button reads that index later.
 */
final class NoticePopupListener implements ItemSelectionListener {
    final NoticeActivity activity;
    
    NoticePopupListener(NoticeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void select(int index) {
        this.activity.popupDialog.showAtLocation((View) this.activity.activity
                .findViewById(R.id.notice_activity_container),
                                                 Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        this.activity.selectedRow = index;
    }
}
