/*
 * Runs the second half of a 3D flip. With the container turned edge-on, it swaps which of the two
 * views is visible and rotates the container the rest of the way about its horizontal centre line.
 */
package com.zenronix.uidemo.util.animation;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

final class FlipAnimationTask implements Runnable {
	final Transition3d transition;
	private final int position;

	public FlipAnimationTask(Transition3d transition, int position) {
		this.transition = transition;
		this.position = position;
	}

	public final void run() {
        // The centre is read at run time, so it follows the container's current size.
        float centerX = this.transition.container.getWidth() / 2.0f;
        float centerY = this.transition.container.getHeight() / 2.0f;
        
        Rotate3dAnimation rotation;
        // A non-negative position shows the back view and ends at 180 degrees; a negative one
        // shows the front and ends at 0.
        if (this.position >= 0) {
            this.transition.frontView.setVisibility(View.GONE);
            this.transition.backView.setVisibility(View.VISIBLE);
            this.transition.backView.requestFocus();
            rotation = new Rotate3dAnimation(90.0f, 180.0f, centerX, centerY, 310.0f, false, false);
        } else {
            this.transition.backView.setVisibility(View.GONE);
            this.transition.frontView.setVisibility(View.VISIBLE);
            this.transition.frontView.requestFocus();
            rotation = new Rotate3dAnimation(90.0f, 0.0f, centerX, centerY, 310.0f, false, false);
        }
        rotation.setDuration(500);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new DecelerateInterpolator());
        this.transition.container.startAnimation(rotation);
	}
}
