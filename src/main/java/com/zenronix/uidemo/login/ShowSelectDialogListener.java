package com.zenronix.uidemo.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.zenronix.uidemo.R;

/**
 * Shows a titled list from R.array.jobs. Picking an entry fills jobInput. Cancel closes the
 * dialog and changes nothing.
 */
final class ShowSelectDialogListener implements View.OnClickListener {
	final RegisterOneActivity ref;

	ShowSelectDialogListener(RegisterOneActivity activity) {
		this.ref = activity;
	}

	@Override
	public final void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ref);
		CharSequence[] items = ref.getResources().getTextArray(R.array.jobs);
		DialogInterface.OnClickListener listener = new SelectItemClickListener(this, items);
		builder.setTitle(R.string.select_a_job).setNegativeButton(R.string.btn_cancel, null).setItems(items, listener).show();
	}
}
