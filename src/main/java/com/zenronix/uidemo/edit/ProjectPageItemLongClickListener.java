/*
 * Shows the delete options popup under a long-pressed page, but only outside selection mode and
 * never for the placeholder item.
 */
package com.zenronix.uidemo.edit;

import android.view.View;
import android.widget.AdapterView;

/** 页面长按时弹出操作选项 */
final class ProjectPageItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ProjectPageActivity activity;

    ProjectPageItemLongClickListener(ProjectPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!activity.inSelectMode && !activity.allPages.get(position).placeholder) { // 非删除状态且非导入项
            // currentIndex records which page the popup's actions apply to, and it is set before
            // the popup is built.
            activity.currentIndex = position;
            ProjectPageActivity.initDeleteOptionsPopup(activity);
            activity.deleteOptionsPopup.showAsDropDown(view);
            // These settings are made after showAsDropDown, so update() is needed to apply them to
            // the popup already showing.
            activity.deleteOptionsPopup.setFocusable(true);
            activity.deleteOptionsPopup.setOutsideTouchable(true);
            activity.deleteOptionsPopup.update();
        }
        // Returning true consumes every long press, even ignored ones, so no click follows it.
        return true;
    }
}
