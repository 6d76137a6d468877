/*
 * Closes the popup on click, which in turn starts the overlay fade-out through the dismiss
 * listener.
 */
package com.zenronix.uidemo.widgets;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	
	final BasePopupWindow popup;
	
	DismissClickListener(BasePopupWindow popup) {
		this.popup = popup;
	}
	
	@Override
	public final void onClick(View view) {
		popup.dismiss();
	}
}
