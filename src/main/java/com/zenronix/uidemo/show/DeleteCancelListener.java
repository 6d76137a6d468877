/*
 * Negative-button handler of the adapter's delete confirmation dialog; it dismisses the dialog and
 * changes no comment state.
 */
package com.zenronix.uidemo.show;

import android.view.View;

final class DeleteCancelListener implements View.OnClickListener {
  final CommentListAdapter adapter;

  DeleteCancelListener(CommentListAdapter adapter) {
    this.adapter = adapter;
  }

@Override
public void onClick(View v) {
    adapter.confirmDialog.dismiss();
}
}
