/*
 * Starts the stored intent from the stored LinkPageActivity once an animation ends, then turns off
 * the window transition so the finished animation is the only visible change between screens.
 */
package com.zenronix.uidemo.edit;

import android.content.Intent;
import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {
    final LinkPageActivity activity;

    final Intent intent;

    AnimationEndListener(LinkPageActivity lpa, Intent is) {
        activity = lpa;
        intent = is;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.startActivity(intent);
        // Passing 0 for both the enter and the exit animation disables the default transition.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
