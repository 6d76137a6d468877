/*
 * Factory the page ViewSwitcher uses to build its child views; each one is an ImageView on the
 * activity's context that fills its FrameLayout parent.
 */
package com.zenronix.uidemo.edit;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

final class ImageViewFactory implements ViewSwitcher.ViewFactory {
    final CommonEditActivity activity;

    ImageViewFactory(CommonEditActivity activity){
        this.activity = activity;
    }
    @Override
    public final View makeView() {
        ImageView view = new ImageView(activity.activity);
        view.setBackgroundColor(Color.WHITE);
        // FIT_XY stretches each image to the view's full bounds and ignores its aspect ratio.
        view.setScaleType(ImageView.ScaleType.FIT_XY);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        return view;
    }
}
