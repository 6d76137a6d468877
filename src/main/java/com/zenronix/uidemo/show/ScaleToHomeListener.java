/*
 * On a pinch-in, returns to the home screen and sets editable, which stops the touch listener from
 * feeding the gesture detector.
 */
package com.zenronix.uidemo.show;

import android.content.Intent;
import android.view.ScaleGestureDetector;

import com.zenronix.uidemo.home.MainActivity;

final class ScaleToHomeListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

	final ShowMainActivity activity;

	ScaleToHomeListener(ShowMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		float factor = detector.getScaleFactor();
		// A factor below 1 means the fingers moved closer; for example, 200px apart becoming 180px
		// gives 0.9.
		if (factor < 1) {
			activity.editable = true;
			Intent intent = new Intent(activity.activity, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
		}
		return true;
	}

}
