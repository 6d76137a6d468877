/*
 * Marks the clicked button with enter_left_on and stores effect 1, direction 1 in
 * LinkPageActivity, which ShrinkClickListener later passes to MoreAnimationActivity.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

import com.zenronix.uidemo.R;

final class EnterLeftClickListener implements View.OnClickListener {
    final LinkPageActivity activity;

    EnterLeftClickListener(LinkPageActivity lpa) {
        activity = lpa;
    }

    @Override
    public final void onClick(View v) {
        activity.selectEffectButton(v, R.drawable.enter_left_on);
        // 页面进入
        activity.actionEffect = 1;
        // 1,左侧进入
        activity.actionDirection = 1;
    }
}
