/*
 * On click, hides the soft keyboard for nameInput's window and then opens the icon popup at the
 * bottom of the screen.
 */
package com.zenronix.uidemo.edit;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** 隐藏打开着的键盘 */
final class ProjectHideKeyboardClickListener implements View.OnClickListener {
    final ProjectActivity activity;

    ProjectHideKeyboardClickListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        InputMethodManager imManager = (InputMethodManager)
                activity.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was forced open.
        imManager.hideSoftInputFromWindow(activity.nameInput.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        activity.iconPopup.showAtBottom();
    }
}
