/*
 * Keeps the comment counter in step with the text by showing its length over 140 after every edit.
 * It reports the length but does not cut the text.
 */
package com.zenronix.uidemo.show;

import android.text.Editable;
import android.text.TextWatcher;

final class CommentLengthWatcher implements TextWatcher {

	final AddCommentActivity activity;

	CommentLengthWatcher(AddCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// For example, 12 characters show as "12/140".
		activity.countText.setText(s.toString().length() + "/140");
	}

}
