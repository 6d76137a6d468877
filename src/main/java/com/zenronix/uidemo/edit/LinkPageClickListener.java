package com.zenronix.uidemo.edit;

import android.view.View;

/** 页面关联图标点击事件 */
final class LinkPageClickListener implements View.OnClickListener {
    final LinkPageActivity activity;

    LinkPageClickListener(LinkPageActivity activity) {
        this.activity = activity;
    }

    /**
     * Leaves on every click; ConditionalLinkPageClickListener only leaves once pagesSaved is set.
     */
    @Override
    public final void onClick(View v) {
        activity.exitToEdit();
    }
}
