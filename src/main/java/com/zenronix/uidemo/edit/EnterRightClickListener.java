/*
 * Marks the clicked button with enter_right_on and stores effect 1, direction 3 in
 * LinkPageActivity, which ShrinkClickListener later passes to MoreAnimationActivity.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

import com.zenronix.uidemo.R;

final class EnterRightClickListener implements View.OnClickListener {
    final LinkPageActivity activity;

    EnterRightClickListener(LinkPageActivity lpa) {
        activity = lpa;
    }

    @Override
    public final void onClick(View v) {
        activity.selectEffectButton(v, R.drawable.enter_right_on);
        activity.actionEffect = 1;
        // 3,右侧进入
        activity.actionDirection = 3;
    }
}
