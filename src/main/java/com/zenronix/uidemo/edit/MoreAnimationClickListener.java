/*
 * Forwards every click to launchLinkPage on the owning activity. The clicked view is ignored, so
 * every view it is attached to behaves alike.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

/** 页面关联按钮点击事件 */
final class MoreAnimationClickListener implements View.OnClickListener {
    final MoreAnimationActivity activity;

    MoreAnimationClickListener(MoreAnimationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 转到页面关联界面
        activity.launchLinkPage();
    }
}
