/*
 * Handles taps on a row's delete button by targeting the whole top-level comment and asking for
 * confirmation only when that comment is the user's own.
 */
package com.zenronix.uidemo.show;

import android.view.View;

import com.zenronix.uidemo.widgets.MessageDialog;

final class DeleteClickListener implements View.OnClickListener {
  final CommentListAdapter adapter;
  final int position;

  DeleteClickListener(CommentListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

@Override
public void onClick(View v) {
    adapter.position = position;
    // -1 makes isOwnComment and DeleteConfirmListener act on the row's comment itself rather than
    // on one of its replies.
    adapter.subPosition = -1;
    if (adapter.isOwnComment()) {
      // The dialog is shared with SubCommentClickListener; whichever creates it first wires the
      // same confirm and cancel listeners.
      if (adapter.confirmDialog == null) {
        adapter.confirmDialog =
            new MessageDialog(adapter.activity);
        adapter.confirmDialog.showTitle("确定删除吗？");
        adapter.confirmDialog.setPositiveButton("删除", new DeleteConfirmListener(
                adapter
        ));
        adapter.confirmDialog.setNegativeButton("取消", new DeleteCancelListener(
                adapter
        ));
        adapter.confirmDialog.setCancelable(true);
      }
      adapter.confirmDialog.show();
    }
}
}
