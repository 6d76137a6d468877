package com.zenronix.uidemo.edit;

import android.view.View;
import android.widget.AdapterView;

final class CommonEditMenuItemListener implements AdapterView.OnItemClickListener {

  final CommonEditActivity activity;

  CommonEditMenuItemListener(CommonEditActivity commonEditActivity) {
    activity = commonEditActivity;
  }

  @Override
  public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
    CommonEditActivity.toggleToolbars(activity, true);
    if (activity.gridPopup.isShowing()) {
      activity.gridPopup.dismiss();
    }
    // Positions 0 to 5 become newBoxType directly; for example, position 3 gives 3. Higher
    // positions go to addFrameView and reset newBoxType to 0.
    if (i > 5) {
      CommonEditActivity.addFrameView(activity, i);
      activity.newBoxType = 0;
    } else {
      activity.newBoxType = i;
    }
  }

}
