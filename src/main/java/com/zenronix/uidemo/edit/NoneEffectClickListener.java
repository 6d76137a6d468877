/*
 * Marks the clicked button with none_off and stores effect 0 with direction -1 in
 * LinkPageActivity, which ShrinkClickListener later passes to MoreAnimationActivity.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

import com.zenronix.uidemo.R;

final class NoneEffectClickListener implements View.OnClickListener {
    final LinkPageActivity activity;

    NoneEffectClickListener(LinkPageActivity lpa) {
        activity = lpa;
    }

    @Override
    public final void onClick(View v) {
        activity.selectEffectButton(v, R.drawable.none_off);
        activity.actionEffect = 0;
        // 0-none,无方向
        activity.actionDirection = -1;
    }
}
