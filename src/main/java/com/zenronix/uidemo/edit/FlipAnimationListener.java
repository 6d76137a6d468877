/*
 * Animation listener that reacts only when an animation ends, by calling the activity's
 * resetAnimationPending; the other listeners in this package skip their work while
 * animationPending is set.
 */
package com.zenronix.uidemo.edit;

import android.view.animation.Animation;

final class FlipAnimationListener implements Animation.AnimationListener {
    final CommonEditActivity activity;

    FlipAnimationListener(CommonEditActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        CommonEditActivity.resetAnimationPending(activity);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
