/*
 * Click handler that reports a cancelled result to whichever activity started RegisterTwoActivity,
 * then closes that screen.
 */
package com.zenronix.uidemo.login;

import android.app.Activity;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final RegisterTwoActivity ref;

	CancelClickListener(RegisterTwoActivity activity) {
		this.ref = activity;
	}

	@Override
	public final void onClick(View v) {
		ref.setResult(Activity.RESULT_CANCELED);
		ref.finish();
	}
}
