package com.zenronix.uidemo.edit;

import android.view.View;

/** 滑动动画重置为无 */
final class MoreAnimationResetListener implements View.OnClickListener {
    final MoreAnimationActivity activity;

    MoreAnimationResetListener(MoreAnimationActivity activity) {
        this.activity = activity;
    }

    /**
     * Delegates to the static resetSelection on every click.
     */
    @Override
    public final void onClick(View v) {
        MoreAnimationActivity.showSoundDialog(activity);
    }
}
