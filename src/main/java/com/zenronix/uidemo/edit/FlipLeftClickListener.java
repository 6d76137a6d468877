/*
 * Marks the clicked button with flip_left_on and stores effect 5, direction 1 in LinkPageActivity,
 * which ShrinkClickListener later passes to MoreAnimationActivity.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

import com.zenronix.uidemo.R;

final class FlipLeftClickListener implements View.OnClickListener {
    final LinkPageActivity activity;

    FlipLeftClickListener(LinkPageActivity lpa) {
        activity = lpa;
    }

    @Override
    public final void onClick(View v) {
        activity.selectEffectButton(v, R.drawable.flip_left_on);
        activity.actionEffect = 5;
        // 1-从左向右
        activity.actionDirection = 1;
    }
}
