package com.zenronix.uidemo.edit;

import android.view.View;

/** 满足条件时（搜索中）点击关闭搜索 */
final class ConditionalLinkPageClickListener implements View.OnClickListener {
    final LinkPageActivity activity;

    ConditionalLinkPageClickListener(LinkPageActivity activity) {
        this.activity = activity;
    }

    /**
     * Clicks made before searchOpen is true are ignored, and nothing else happens.
     */
    @Override
    public final void onClick(View v) {
        if (activity.searchOpen) {
            LinkPageActivity.closeSearch(activity);
        }
    }
}
