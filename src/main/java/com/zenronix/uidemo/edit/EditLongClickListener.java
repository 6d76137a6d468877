package com.zenronix.uidemo.edit;

import android.util.Log;
import android.view.View;

final class EditLongClickListener implements View.OnLongClickListener {
    final CommonEditActivity activity;

    EditLongClickListener(CommonEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        Log.d("long click", "lllllllllllllllllllllllllllllll");
        // The menu opens only when no shape was dragged out. pendingSize and zoomFactor hold the
        // press point.
        if (!activity.animationPending && !activity.pageLoaded) {
            activity.showMenuAt(activity.pendingSize, activity.zoomFactor);
        }
        // The long click is left unconsumed.
        return false;
    }
}
