/*
 * Hides the dim overlay when its fade-out ends, so it stops covering the activity once the popup
 * has closed; start and repeat events do nothing.
 */
package com.zenronix.uidemo.widgets;

import android.view.View;
import android.view.animation.Animation;

final class FadeOutListener implements Animation.AnimationListener {

	final BasePopupWindow popup;
	
	FadeOutListener(BasePopupWindow popup) {
		this.popup = popup;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		popup.overlay.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

}
