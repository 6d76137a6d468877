/*
 * All three methods return the same value; dip2px and dipToPx only call dpToPx.
 */
package com.zenronix.uidemo.util;

import android.content.Context;

/**
 * dp to pixels at the screen's density, rounded, e.g. 45 dp at density 3 gives 135 px.
 */
public final class DensityUtil {

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to nearest for positive values, e.g. 1 dp at
		// density 1.5 gives 1.5 + 0.5 = 2.0, so 2 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dip2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dipToPx(Context context, float dp) {
		return dpToPx(context, dp);
	}
}
