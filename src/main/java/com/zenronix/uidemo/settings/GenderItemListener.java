package com.zenronix.uidemo.settings;

import android.content.DialogInterface;

/**
 * Writes the chosen option into genderText. Nothing is sent until Save.
 */
final class GenderItemListener implements
		DialogInterface.OnClickListener {

	final GenderPickListener parent;
	final CharSequence[] options;

	GenderItemListener(GenderPickListener parent,
			CharSequence[] options) {
		this.parent = parent;
		this.options = options;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		// which is the index of the tapped item in options.
		this.parent.activity.genderText
				.setText(this.options[which]);

	}

}
