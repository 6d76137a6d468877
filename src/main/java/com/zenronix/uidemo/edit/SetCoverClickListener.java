/*
 * Page-menu click handler that closes the activity's deleteOptionsPopup first and then calls the
 * activity's static setCoverPage.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

/** 页面菜单：设为封面 */
final class SetCoverClickListener implements View.OnClickListener {
    final ProjectPageActivity activity;

    SetCoverClickListener(ProjectPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.deleteOptionsPopup.dismiss();
        ProjectPageActivity.setCoverPage(activity);
    }
}
