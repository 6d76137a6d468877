package com.zenronix.uidemo.edit;

import android.view.View;

/** 页面关联图标点击事件 */
final class LinkPageClickListener implements View.OnClickListener {
    final LinkPageActivity activity;

    LinkPageClickListener(LinkPageActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the search on every click; ConditionalLinkPageClickListener only once searchOpen is set.
     */
    @Override
    public final void onClick(View v) {
        LinkPageActivity.closeSearch(activity);
    }
}
