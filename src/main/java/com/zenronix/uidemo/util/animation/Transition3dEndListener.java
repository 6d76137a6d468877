/*
 * Waits for an animation to end, then posts a FlipAnimationTask with the same position to the
 * container's queue. The view swap and the second rotation therefore run after this callback
 * returns.
 */
package com.zenronix.uidemo.util.animation;

import android.view.animation.Animation;

final class Transition3dEndListener implements Animation.AnimationListener {
    final Transition3d transition;
    private final int position;

    Transition3dEndListener(Transition3d transition, int position) {
        this.transition = transition;
        this.position = position;
    }

    public final void onAnimationEnd(Animation animation) {
    	this.transition.container.post(new FlipAnimationTask(this.transition, this.position));
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
