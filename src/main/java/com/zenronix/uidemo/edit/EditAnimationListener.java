/*
 * Lets an AdvancedEditActivity run its finish animation when an animation ends, ignoring start and
 * repeat events; it must be set on the animation whose end should trigger that.
 */
package com.zenronix.uidemo.edit;

import android.view.animation.Animation;

	final class EditAnimationListener implements Animation.AnimationListener {
		final AdvancedEditActivity activity;
		EditAnimationListener(AdvancedEditActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onAnimationStart(Animation animation) {
			
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			activity.runFinishAnimation();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}
