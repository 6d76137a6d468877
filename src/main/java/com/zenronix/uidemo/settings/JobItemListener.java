/*
 * Item listener for the job dialog: it reaches the screen's jobText through the JobPickListener
 * that built it and shows the tapped option, using the same array the dialog lists so that the
 * index and the text always match.
 */
package com.zenronix.uidemo.settings;

import android.content.DialogInterface;

/**
 * Writes the chosen option into jobText. Nothing is sent until Save.
 */
final class JobItemListener implements
		DialogInterface.OnClickListener {

	final JobPickListener parent;
	final CharSequence[] options;

	JobItemListener(JobPickListener parent,
			CharSequence[] options) {
		this.parent = parent;
		this.options = options;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		// which is the index of the tapped item in options.
		this.parent.activity.jobText
				.setText(this.options[which]);

	}

}
