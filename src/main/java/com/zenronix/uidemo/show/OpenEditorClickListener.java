/*
 * Holds the main show screen and passes every click, whatever view it came from, to its openEditor
 * method.
 */
package com.zenronix.uidemo.show;

import android.view.View;

/**
 * Click handler that opens the editor through the activity.
 */
final class OpenEditorClickListener implements View.OnClickListener {
	
	final ShowMainActivity activity;
	
	OpenEditorClickListener(ShowMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.openEditor();
	}

}
