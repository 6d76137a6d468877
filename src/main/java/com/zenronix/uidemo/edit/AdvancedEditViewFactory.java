/*
 * Supplies the views a ViewSwitcher swaps between in the advanced editor. Each makeView call
 * builds a new white-backed ImageView that fills its FrameLayout parent, using the context held by
 * the given activity.
 */
package com.zenronix.uidemo.edit;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

final class AdvancedEditViewFactory implements ViewSwitcher.ViewFactory {

  final AdvancedEditActivity activity;

  AdvancedEditViewFactory(AdvancedEditActivity advancedEditActivity) {
    activity = advancedEditActivity;
  }

  @Override
  public final View makeView() {
    ImageView imageView = new ImageView(activity.activityContext);
    imageView.setBackgroundColor(Color.WHITE);
    // FIT_XY scales width and height separately, so the image's aspect ratio is not kept.
    imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
    imageView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT));
    return imageView;
  }

}
