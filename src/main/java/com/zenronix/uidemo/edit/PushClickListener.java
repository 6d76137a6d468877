/*
 * Marks the clicked button with push_on and stores effect 4 with direction -1 in LinkPageActivity,
 * which ShrinkClickListener later passes to MoreAnimationActivity.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

import com.zenronix.uidemo.R;

final class PushClickListener implements View.OnClickListener {
    final LinkPageActivity activity;

    PushClickListener(LinkPageActivity lpa) {
        activity = lpa;
    }

    @Override
    public final void onClick(View v) {
        activity.selectEffectButton(v, R.drawable.push_on);
        activity.actionEffect = 4;
        // push无方向
        activity.actionDirection = -1;
    }
}
