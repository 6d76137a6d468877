/*
 * Finishes collapsing the search panel. When the hide animation ends, it removes the top padding
 * that ShowAnimationListener put on the container.
 */
package com.zenronix.uidemo.show;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

final class HideAnimationListener implements Animation.AnimationListener {

    final SearchPanel owner;

     HideAnimationListener(SearchPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        //动画结束后，取消上边距，恢复contentView跟随Panel动画上移
        owner.parentView.setPadding(0, 0,0,0);
        // Replaces the container's finished animation with one that moves nothing, so the view
        // rests at its padded layout position.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 0);
        owner.parentView.setAnimation(translateAnimation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
