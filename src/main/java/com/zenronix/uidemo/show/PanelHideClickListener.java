/*
 * Click listener set on the whole search panel view, so a tap anywhere on it hides the panel.
 */
package com.zenronix.uidemo.show;

import android.view.View;

/**
 * 隐藏搜索面板的点击事件
 */
final class PanelHideClickListener implements View.OnClickListener {

    final SearchPanel panel;

    PanelHideClickListener(SearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        panel.hide();
    }
}
