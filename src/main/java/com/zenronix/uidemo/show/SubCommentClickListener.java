/*
 * Handles taps on a reply line. It targets reply subPosition of row position and, if that reply
 * belongs to the current user, opens the shared delete confirmation.
 */
package com.zenronix.uidemo.show;

import android.view.View;

import com.zenronix.uidemo.widgets.MessageDialog;

final class SubCommentClickListener implements View.OnClickListener {
  final CommentListAdapter adapter;
  final int position;
  final int subPosition;

  SubCommentClickListener(CommentListAdapter adapter, int position, int subPosition) {
    this.adapter = adapter;
    this.position = position;
    this.subPosition = subPosition;
  }

@Override
public void onClick(View v) {
    adapter.position = position;
    adapter.subPosition = subPosition;
    if (adapter.isOwnComment()) {
      // This is the same lazily built dialog as in DeleteClickListener; its DeleteConfirmListener
      // reads subPosition, so only this reply is deleted.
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
