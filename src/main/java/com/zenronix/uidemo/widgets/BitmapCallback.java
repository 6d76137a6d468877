/*
 * Receives the cropped bitmap that PhotoSelectPopup has saved to its image path.
 */
package com.zenronix.uidemo.widgets;

import android.graphics.Bitmap;

public interface BitmapCallback {
	public void onBitmapSelected(Bitmap bitmap);
}
