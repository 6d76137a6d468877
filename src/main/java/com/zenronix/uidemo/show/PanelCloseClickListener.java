/*
 * Click listener for the search panel's cancel button; it hides the panel through
 * SearchPanel.hide.
 */
package com.zenronix.uidemo.show;

import android.view.View;

/**
 * 隐藏搜索面板的点击事件
 */
final class PanelCloseClickListener implements View.OnClickListener {

    final SearchPanel owner;

    PanelCloseClickListener(SearchPanel owner) {
        this.owner = owner;
    }

    @Override
     public final void onClick(View v) {
        owner.hide();
    }
}
