/*
 * Opens the more-options popup as a drop-down under the clicked view, offset 7 density units down,
 * after the page activity has prepared its contents.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

import com.zenronix.uidemo.util.DensityUtil;

/** 点击“更多”按钮，弹出更多操作下拉框 */
final class MoreOptionsClickListener implements View.OnClickListener {
    final ProjectPageActivity activity;

    MoreOptionsClickListener(ProjectPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Options are prepared before showing. Focus and outside-touch changes made after showing
        // only take effect through update().
        ProjectPageActivity.initMoreOptionsPopup(activity);
        activity.moreOptionsPopup.showAsDropDown(v, 0, DensityUtil.dpToPx(v.getContext(), 7f));
        // Focusability and outside touch are set on every click, so the same popup object is
        // reconfigured each time it opens.
        activity.moreOptionsPopup.setFocusable(true);
        activity.moreOptionsPopup.setOutsideTouchable(true);
        activity.moreOptionsPopup.update();
    }
}
