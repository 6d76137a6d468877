/*
 * Opens the reply popup for one row. It records the row in replyIndex and builds the popup on
 * first use. It then shows the popup at the bottom of the list view, toggles the soft keyboard and
 * sets the input hint to name the author being answered.
 */
package com.zenronix.uidemo.show;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.entity.TaskInfo;

final class ReplyClickListener implements View.OnClickListener {
  final CommentListAdapter adapter;
  final int position;
  final TaskInfo comment;

  ReplyClickListener(CommentListAdapter adapter, int position, TaskInfo comment) {
    this.adapter = adapter;
    this.position = position;
    this.comment = comment;
  }

@Override
public void onClick(View v) {
    adapter.replyIndex = position;
    String replyTo = comment.getSummary();

    // The popup, its view and its send listener are built once and reused for every row;
    // ReplySendListener reads replyIndex at send time, so one listener serves every row.
    if (adapter.replyPopup == null) {
      adapter.popupView =
          LayoutInflater.from(adapter.activity).inflate(R.layout.popup_reply, null);
      adapter.replyPopup = new PopupWindow(adapter.popupView, LayoutParams.MATCH_PARENT,
          LayoutParams.WRAP_CONTENT);
      TextView sendButton = (TextView) adapter.popupView.findViewById(R.id.send_btn);
      sendButton.setOnClickListener(new ReplySendListener(adapter));
      // Focusable with INPUT_METHOD_FROM_FOCUSABLE lets the EditText inside take keyboard input,
      // and ADJUST_RESIZE resizes the window when the keyboard opens.
      adapter.replyPopup.setFocusable(true);
      adapter.replyPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
      adapter.replyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      adapter.replyPopup.setOutsideTouchable(true);
      adapter.replyPopup.setTouchable(true);
      adapter.replyPopup.setBackgroundDrawable(new ColorDrawable(0));
      EditText editText = (EditText) adapter.popupView.findViewById(R.id.name_edit);
      editText.setFocusable(true);
      editText.setFocusableInTouchMode(true);
    }
    // Anchored to the view with id list in the host activity, so that view must exist in the
    // current layout.
    adapter.replyPopup.showAtLocation(
        (View) adapter.activity.findViewById(R.id.list), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    InputMethodManager inputMethodManager =
        (InputMethodManager) adapter.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    // toggleSoftInput toggles the keyboard rather than forcing it open, so if the keyboard is
    // already showing this call hides it.
    inputMethodManager.toggleSoftInput(0,
        InputMethodManager.HIDE_NOT_ALWAYS);

    EditText commentName = (EditText) adapter.popupView.findViewById(R.id.name_edit);
    // The hint is 回复 followed by the author summary and a colon; for example, the summary "Ann"
    // gives "回复Ann:".
    commentName.setHint("回复" + replyTo + ":");
    commentName.requestFocus();
}
}
