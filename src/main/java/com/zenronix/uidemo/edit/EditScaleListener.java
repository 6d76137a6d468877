package com.zenronix.uidemo.edit;

import android.content.Intent;
import android.view.ScaleGestureDetector;

	final class EditScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		final AdvancedEditActivity activity;
		EditScaleListener(AdvancedEditActivity activity) {
			this.activity = activity;
		}

		/**
		 * onScale fires on every step of a pinch; dirty, set before leaving, lets only the first
		 * step leave. CLEAR_TOP with SINGLE_TOP reuses an existing ProjectPageActivity instead of
		 * stacking new ones.
		 */
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			if (activity.dirty) {
				return true;
			}
			activity.dirty = true;
			//Pinch
			Intent editPageLayoutActivity = new Intent(activity.activityContext,
					ProjectPageActivity.class);
			editPageLayoutActivity.setFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			editPageLayoutActivity.putExtra("page_state", "advancedEdit");
			editPageLayoutActivity.putExtra("index", activity.pageIndex);
			editPageLayoutActivity.putExtra("projectChange", activity.projectChanged);
			activity.startActivity(editPageLayoutActivity);
			return true;
		}
	}
