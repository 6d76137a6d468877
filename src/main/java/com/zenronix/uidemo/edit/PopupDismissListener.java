/*
 * Dismiss listener for a popup window: when the popup closes, it starts a fade-out animation on
 * the activity's content layout and then hides that layout with GONE.
 */
package com.zenronix.uidemo.edit;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final CommonEditActivity activity;

    PopupDismissListener(CommonEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.contentLayout.startAnimation(AnimationUtils.loadAnimation(activity.activity, android.R.anim.fade_out));
        activity.contentLayout.setVisibility(View.GONE);
    }
}
