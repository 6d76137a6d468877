/*
 * Marks the clicked button with flip_right_on and stores effect 5, direction 0 in
 * LinkPageActivity, which ShrinkClickListener later passes to MoreAnimationActivity.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

import com.zenronix.uidemo.R;

final class FlipRightClickListener implements View.OnClickListener {
    final LinkPageActivity activity;

    FlipRightClickListener(LinkPageActivity lpa) {
        activity = lpa;
    }

    @Override
    public final void onClick(View v) {
        activity.selectEffectButton(v, R.drawable.flip_right_on);
        activity.actionEffect = 5;
        // 0-从右向左
        activity.actionDirection = 0;
    }
}
