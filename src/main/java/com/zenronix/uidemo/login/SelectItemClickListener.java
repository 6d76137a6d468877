/*
 * Dialog item handler that copies the entry picked from items into jobInput on the
 * RegisterOneActivity held by ShowSelectDialogListener.
 */
package com.zenronix.uidemo.login;

import android.content.DialogInterface;

final class SelectItemClickListener implements DialogInterface.OnClickListener {
	final CharSequence[] items;
	final ShowSelectDialogListener ref;

	SelectItemClickListener(ShowSelectDialogListener ref, CharSequence[] items) {
		this.ref = ref;
		this.items = items;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ref.ref.jobInput.setText(items[which]);
	}
}
