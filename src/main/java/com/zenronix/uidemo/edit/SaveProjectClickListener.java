/*
 * Closes the more-options popup first, then calls the page activity's static saveProject with the
 * activity this listener was built with.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

/** 更多菜单：另存项目 */
final class SaveProjectClickListener implements View.OnClickListener {
    final ProjectPageActivity activity;

    SaveProjectClickListener(ProjectPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.moreOptionsPopup.dismiss();
        ProjectPageActivity.saveProject(activity);
    }
}
