/*
 * Marks the clicked button with exit_right_on and stores effect 2, direction 2 in
 * LinkPageActivity, which ShrinkClickListener later passes to MoreAnimationActivity.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

import com.zenronix.uidemo.R;

final class ExitRightClickListener implements View.OnClickListener {
    final LinkPageActivity activity;

    ExitRightClickListener(LinkPageActivity lpa) {
        activity = lpa;
    }

    @Override
    public final void onClick(View v) {
        activity.selectEffectButton(v, R.drawable.exit_right_on);
        // 页面退出
        activity.actionEffect = 2;
        // 2,右侧退出
        activity.actionDirection = 2;
    }
}
