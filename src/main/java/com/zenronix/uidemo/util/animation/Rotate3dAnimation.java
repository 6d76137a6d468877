/*
 * Turns a view about its X or Y axis through the given centre while moving it along the camera's
 * depth axis. initialize must run first, since it creates the Camera that applyTransformation uses
 * on each frame.
 */
package com.zenronix.uidemo.util.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Rotate3dAnimation extends Animation {
	private final float fromDegrees;
	private final float toDegrees;
	private final float centerX;
	private final float centerY;
	private final float depth;
	private final boolean reverse;
	private final boolean rotateAroundY;
	private Camera camera;

	public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ,
			boolean reverse, boolean rotateAroundY) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depth = depthZ;
		this.reverse = reverse;
		this.rotateAroundY = rotateAroundY;
	}

	protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // The angle is linear in time: from 90 to 180 at interpolatedTime 0.5 gives 135 degrees.
        final float degrees = this.fromDegrees + (this.toDegrees - this.fromDegrees) * interpolatedTime;
        float centerX = this.centerX;
        float centerY = this.centerY;
        Camera camera = this.camera;
        Matrix matrix = transformation.getMatrix();
        
         camera.save();
         
        if (this.reverse) {
            camera.translate(0.0f, 0.0f, this.depth * interpolatedTime);
        } else {
            // When not reversed, depth shrinks to 0: with depth 310 the view starts 310 away and
            // ends flat. Reversed, it runs from 0 to depth.
            camera.translate(0.0f, 0.0f, this.depth * (1.0f - interpolatedTime));
        }
        
        if (this.rotateAroundY) {
            camera.rotateY(degrees);
        } else {
            camera.rotateX(degrees);
        }
        
        camera.getMatrix(matrix);
        // restore undoes this frame's translate and rotation, so the next frame starts fresh.
        camera.restore();
        // Shifting by the centre before and back after makes the turn pivot on centerX, centerY
        // instead of the top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
	}

	public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.camera = new Camera();
	}
}
