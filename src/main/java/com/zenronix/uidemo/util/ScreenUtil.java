/*
 * Returns the system status bar height in pixels, but only when hasNavigationBar finds no
 * navigation bar; otherwise it returns 0.
 */
package com.zenronix.uidemo.util;

import android.app.Activity;
import android.util.Log;
import android.view.Display;

import java.lang.reflect.Method;

public final class ScreenUtil {
	public static int getStatusBarHeight(Activity activity) {
		int result = 0;

		if (!hasNavigationBar(activity)) {
			int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
			// getIdentifier returns 0 when the dimension does not exist, so result stays 0.
			if (resourceId > 0) {
				result = activity.getResources().getDimensionPixelSize(resourceId);
			}
		}

		Log.d("Utility", "statusBarHeight:" + result);
		return result;
	}

	private static boolean hasNavigationBar(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();

		int rawHeight = 0;
		// If reflection fails, rawHeight stays 0 and no bar is reported.
		try {
			Method getRawH = Display.class.getMethod("getRawHeight");

			rawHeight = (Integer) getRawH.invoke(display);

		} catch (Exception e) {

		}

		int uiRequestedHeight = display.getHeight();

		Log.d("Utility", "UIRequestedHeight:" + uiRequestedHeight + "/n rawDisplayHeight:" + rawHeight);

		// Example: a raw height of 1920 and an app height of 1794 differ by 126, so a bar is
		// reported; equal heights report none.
		if (rawHeight - uiRequestedHeight > 0) return true;

		return false;
	}

}
