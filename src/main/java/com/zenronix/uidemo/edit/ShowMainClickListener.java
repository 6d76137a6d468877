/*
 * Click handler that opens ShowMainActivity with the current page index in the "index" extra,
 * unless an animation is pending.
 */
package com.zenronix.uidemo.edit;

import android.content.Intent;
import android.view.View;

import com.zenronix.uidemo.show.ShowMainActivity;

final class ShowMainClickListener implements View.OnClickListener {
    final CommonEditActivity activity;

    ShowMainClickListener(CommonEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!activity.animationPending) {
            Intent intent = new Intent(activity.activity, ShowMainActivity.class);
            intent.putExtra("index", activity.pageIndex);
            activity.startActivity(intent);
            // Passing 0 for both resources turns off the transition animation between the
            // activities.
            activity.overridePendingTransition(0, 0);
        }
    }
}
