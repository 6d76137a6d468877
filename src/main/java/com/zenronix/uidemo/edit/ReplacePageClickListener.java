/*
 * Dismisses the page options popup, the same one the delete action uses, then hands page
 * replacement to the page activity's static replacePage.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

/** 页面菜单：替换页面图片 */
final class ReplacePageClickListener implements View.OnClickListener {
    final ProjectPageActivity activity;

    ReplacePageClickListener(ProjectPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.deleteOptionsPopup.dismiss();
        ProjectPageActivity.replacePage(activity);
    }
}
