/*
 * Runs a search when the keyboard's search action fires, passing the input's current text to the
 * panel's callback.
 */
package com.zenronix.uidemo.show;

import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 搜索EditorAction监听器
 */
final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchPanel owner;

     SearchEditorActionListener(SearchPanel owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Log.d("SearchModule","onEditorAction");
        if(EditorInfo.IME_ACTION_SEARCH==actionId){
            Log.d("SearchModule","IME_ACTION_SEARCH");
            // Without a callback nothing is searched, but the action is still consumed.
            if(owner.callback!=null){
                //调用者实现搜索结果显示到列表中
                String keyword=owner.searchInput.getText().toString();
                owner.callback.onSearch(keyword);
            }

        }
        // Returning true for every action, not only search, marks the event as handled.
        return true;
    }
}
