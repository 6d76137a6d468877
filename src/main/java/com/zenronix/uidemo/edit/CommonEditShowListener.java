/*
 * Click handler that shows the grid popup and fades the activity's content layout into view.
 * Clicks are ignored while an animation is pending.
 */
package com.zenronix.uidemo.edit;

import android.view.View;
import android.view.animation.AnimationUtils;

final class CommonEditShowListener implements View.OnClickListener {

  final CommonEditActivity activity;

  CommonEditShowListener(CommonEditActivity commonEditActivity) {
    activity = commonEditActivity;
  }

  @Override
  public final void onClick(View view) {
    if (!activity.animationPending) {
      CommonEditActivity.showGridPopup(activity);
      // The fade-in is started as the layout becomes visible.
      activity.contentLayout.startAnimation(AnimationUtils.loadAnimation(activity.activity,
          android.R.anim.fade_in));
      activity.contentLayout.setVisibility(View.VISIBLE);
    }
  }

}
