package com.zenronix.uidemo.show;

/**
 * 搜索显示/隐藏回调
 */
public interface SearchPanelCallback {
    /**
     * 搜索面板隐藏时调用
     */
    void onHide();

    /**
     * 在搜索面板显示的时候，当处理搜索到onEditorAction时调用
     *
     * @param keyword 搜索关键字
     */
    void onSearch(String keyword);
}
