/*
 * Dismisses the more-options popup, then asks the page activity to open project information
 * through its static openProjectInfo, so the popup is closed first.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

/** 更多菜单：打开项目信息 */
final class ProjectInfoClickListener implements View.OnClickListener {
    final ProjectPageActivity activity;

    ProjectInfoClickListener(ProjectPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.moreOptionsPopup.dismiss();
        ProjectPageActivity.openProjectInfo(activity);
    }
}
