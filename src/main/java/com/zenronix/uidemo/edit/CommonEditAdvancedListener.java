/*
 * Click handler that opens AdvancedEditActivity for the page currently shown in
 * CommonEditActivity. It passes the page index and a "commonEdit" state, and ignores clicks while
 * an animation is pending.
 */
package com.zenronix.uidemo.edit;

import android.content.Intent;
import android.view.View;

final class CommonEditAdvancedListener implements View.OnClickListener {

  final CommonEditActivity activity;

  CommonEditAdvancedListener(CommonEditActivity commonEditActivity) {
    activity = commonEditActivity;
  }

  @Override
  public final void onClick(View view) {
    if (!activity.animationPending) {
      Intent intent = new Intent(activity.activity, AdvancedEditActivity.class);
      intent.putExtra("index", activity.pageIndex);
      intent.putExtra("page_state", "commonEdit");
      activity.startActivity(intent);
      // Zero resource ids turn off both transition animations.
      activity.overridePendingTransition(0, 0);
    }
  }

}
