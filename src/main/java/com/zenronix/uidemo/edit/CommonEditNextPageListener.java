/*
 * Click handler that moves CommonEditActivity to the next page. It sets slide-in-right and
 * slide-out-left animations on the page switcher, increments pageIndex and calls refreshPage.
 */
package com.zenronix.uidemo.edit;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.zenronix.uidemo.R;

final class CommonEditNextPageListener implements View.OnClickListener {

  final CommonEditActivity activity;

  CommonEditNextPageListener(CommonEditActivity commonEditActivity) {
    activity = commonEditActivity;
  }

  @Override
  public final void onClick(View view) {
    // Ignored while an animation is pending or on the last page. For example, with 4 pages, index
    // 3 does not advance.
    if (!activity.animationPending && activity.pageIndex != activity.pages.size() - 1) {
      activity.pageSwitcher.setInAnimation(AnimationUtils.loadAnimation(activity.activity,
          R.anim.activity_slide_in_right));
      activity.pageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(activity.activity,
          R.anim.activity_slide_out_left));
      activity.pageIndex = 1 + activity.pageIndex;
      CommonEditActivity.refreshPage(activity);
    }
  }

}
