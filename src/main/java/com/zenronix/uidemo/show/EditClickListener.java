/*
 * Leaves the show screen for the editor, passing "show" as page_state and the current page index.
 */
package com.zenronix.uidemo.show;

import android.content.Intent;
import android.view.View;

import com.zenronix.uidemo.edit.CommonEditActivity;

final class EditClickListener implements View.OnClickListener {
	
	final ShowMainActivity activity;
	
	EditClickListener(ShowMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.activity, CommonEditActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("page_state", "show");
		intent.putExtra("index", activity.currentIndex);
		// The show screen finishes before the editor starts, and the zero transition ids make the
		// switch without animation.
		activity.finish();
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
	}

}
