/*
 * Click listener on the job field. Each click reads the job options, builds a list dialog and
 * hands the same array to JobItemListener, so a tapped index maps to the shown text. The dialog
 * closes after a pick or on Cancel.
 */
package com.zenronix.uidemo.settings;

import android.app.AlertDialog;
import android.view.View;

import com.zenronix.uidemo.R;

/**
 * Offers the jobs (R.array.jobs, the list registration offers too). Cancel only closes the dialog.
 */
final class JobPickListener implements View.OnClickListener {

	final UserInfoSettingActivity activity;

	JobPickListener(UserInfoSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The dialog takes its context from the screen's activity field, while the options come
		// from the screen's own resources.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				this.activity.activity);
		// Read on every click, so the options always follow the current resources.
		CharSequence[] items = this.activity.getResources().getTextArray(
				R.array.jobs);
		builder.setTitle(R.string.select_gender)
				.setNegativeButton(R.string.cancel, null)
				.setItems(items, new JobItemListener(this, items))
				.show();
	}

}
