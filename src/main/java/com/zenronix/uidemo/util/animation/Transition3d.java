/*
 * flip only starts the first half of the turn. Transition3dEndListener later receives this object
 * and the position, swaps the faces and starts the second half. The fields are kept so that
 * listener can read the container and both faces. The container must already be laid out, because
 * its size sets the pivot.
 */
package com.zenronix.uidemo.util.animation;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * Two-face card inside one container. flip turns the container edge-on (to 90 degrees), then
 * Transition3dEndListener swaps the faces and FlipAnimationTask turns it the rest of the way.
 */
public final class Transition3d {
	final View container;
	final View frontView;
	final View backView;

	public Transition3d(View container, View frontView, View backView) {
		this.container = container;
		this.frontView = frontView;
		this.backView = backView;
	}

	/**
	 * A non-negative position turns from the front (0 degrees) to the back; a negative one turns
	 * from the back (180 degrees) to the front. Each half takes 500 ms.
	 */
	public final void flip(int position) {
		// The pivot is the container's centre, e.g. a 300 x 400 view turns about (150, 200).
		// Before layout both sizes are 0, and the turn pivots on the corner.
		float centerX = container.getWidth() / 2.0f;
		float centerY = container.getHeight() / 2.0f;
		// Only the start angle depends on position; the end angle is always 90 degrees, edge-on.
		Rotate3dAnimation rotation = new Rotate3dAnimation(position >= 0 ? 0.0f : 180.0f, 90.0f,
				centerX, centerY, 310.0f, true, false);
		rotation.setDuration(500);
		// Keeps the last frame, so the card stays edge-on until the listener continues, instead of
		// snapping back.
		rotation.setFillAfter(true);
		// Starts slowly and speeds up towards the edge-on point.
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new Transition3dEndListener(this, position));
		container.startAnimation(rotation);
	}
}
