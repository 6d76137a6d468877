/*
 * Wraps a ProgressDialog with an empty message that the user can't cancel, so only dismiss()
 * closes it.
 */
package com.zenronix.uidemo.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载对话框
 * 
 */
public final class LoadingDialog {

	private ProgressDialog dialog;

	public LoadingDialog(Context context) {
		this.dialog = new ProgressDialog(context);
		this.dialog.setCancelable(false);
		this.dialog.setMessage("");
	}

	public void show() {
		this.dialog.show();
	}

	public void dismiss() {
		this.dialog.dismiss();
	}

}
