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
        // The menu opens only when no shape was dragged out. pressX and pressY hold the
        // press point.
        if (!activity.animationPending && !activity.shapeDragged) {
            activity.showMenuAt(activity.pressX, activity.pressY);
        }
        // The long click is left unconsumed.
        return false;
    }
}
