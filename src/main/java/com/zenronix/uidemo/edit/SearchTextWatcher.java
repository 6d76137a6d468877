/*
 * Re-filters the link-page search on each edit, passing the trimmed text, so " abc " filters as
 * "abc" and spaces alone as an empty string.
 */
package com.zenronix.uidemo.edit;

import android.text.Editable;
import android.text.TextWatcher;

/** 页面关联输入框改动事件监听 */
final class SearchTextWatcher implements TextWatcher {
    final LinkPageActivity activity;

    SearchTextWatcher(LinkPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        LinkPageActivity.applyFilter(activity, editable.toString().trim());
    }

    /**
     * Both earlier callbacks are left empty because the full text is only needed after a change.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
