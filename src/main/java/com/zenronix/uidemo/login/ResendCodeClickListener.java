/*
 * Resend button on the second registration screen: each tap starts a SendCodeThread to the
 * registration verification URL with the stored params.
 */
package com.zenronix.uidemo.login;

import android.view.View;

import com.zenronix.uidemo.base.SendCodeThread;
import com.zenronix.uidemo.config.ApiUrls;

import java.util.Map;

final class ResendCodeClickListener implements View.OnClickListener {
	final RegisterTwoActivity ref;
	/**
	 * Kept by reference and handed to each SendCodeThread unchanged.
	 */
	final Map<String, Object> params;

	ResendCodeClickListener(RegisterTwoActivity activity, Map<String, Object> params) {
		this.ref = activity;
		this.params = params;
	}

	@Override
	public final void onClick(View v) {
		new SendCodeThread(ref, params, ApiUrls.registerVerificationUrl, 1).start();
		// Disabled as soon as the code request starts, so further taps cannot start another
		// request.
		ref.sendButton.setEnabled(false);
	}
}
