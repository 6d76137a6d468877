/*
 * Marks the clicked button with exit_left_on and stores effect 2, direction 0 in LinkPageActivity,
 * which ShrinkClickListener later passes to MoreAnimationActivity.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

import com.zenronix.uidemo.R;

final class ExitLeftClickListener implements View.OnClickListener {
    final LinkPageActivity activity;

    ExitLeftClickListener(LinkPageActivity lpa) {
        activity = lpa;
    }

    @Override
    public final void onClick(View v) {
        activity.selectEffectButton(v, R.drawable.exit_left_on);
        // 页面退出
        activity.actionEffect = 2;
        // 0,左侧退出
        activity.actionDirection = 0;
    }
}
