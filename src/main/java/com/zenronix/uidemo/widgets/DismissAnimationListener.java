/*
 * Starts the dim overlay's fade-out when the popup is dismissed; FadeOutListener then hides the
 * overlay.
 */
package com.zenronix.uidemo.widgets;

import android.widget.PopupWindow;

final class DismissAnimationListener implements PopupWindow.OnDismissListener {

	final BasePopupWindow popup;
	
	DismissAnimationListener(BasePopupWindow popup) {
		this.popup = popup;
	}
	
	@Override
	public final void onDismiss() {
		popup.overlay.startAnimation(popup.fadeOutAnimation);
	}

}
