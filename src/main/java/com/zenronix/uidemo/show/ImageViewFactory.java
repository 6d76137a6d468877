/*
 * Supplies the views a ViewSwitcher flips between. Each one is an ImageView that fills its
 * FrameLayout parent and stretches its image to fit both dimensions, so the aspect ratio is not
 * kept.
 */
package com.zenronix.uidemo.show;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

final class ImageViewFactory implements ViewSwitcher.ViewFactory {
	
	final ShowMainActivity activity;
	
	ImageViewFactory(ShowMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final View makeView() {
		ImageView imageView = new ImageView(activity.activity);
		imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}

}
