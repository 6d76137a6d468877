/*
 * Shows the soft keyboard when the search input gains focus and hides it when focus is lost, using
 * the input's window token.
 */
package com.zenronix.uidemo.show;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 当输入框获取或者失去焦点时触发事件，判断并弹出或隐藏输入法
 */
final class SearchFocusListener implements View.OnFocusChangeListener{

    final SearchPanel owner;

    SearchFocusListener(SearchPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        InputMethodManager imm = (InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hasFocus) {
            // The requestFocus call at the end of ShowAnimationListener is what brings the
            // keyboard up when the panel opens.
            imm.showSoftInput(owner.searchInput, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // HIDE_NOT_ALWAYS hides the keyboard unless it was opened explicitly by the user.
            imm.hideSoftInputFromWindow(owner.searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        }
        Log.d("SearchModule","onFocusChange hasFocus:"+hasFocus);
    }
}
