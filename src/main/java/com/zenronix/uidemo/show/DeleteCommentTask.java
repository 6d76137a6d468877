/*
 * Applies a confirmed deletion to local data: with no replyComment it removes the comment from
 * both adapter lists, otherwise it removes only that reply from the comment's items, then
 * refreshes the list.
 */
package com.zenronix.uidemo.show;

import com.zenronix.uidemo.entity.TaskInfo;
import com.zenronix.uidemo.util.task.JsonCallback;

final class DeleteCommentTask extends JsonCallback {
  final CommentListAdapter adapter;
  final TaskInfo replyComment;
  final TaskInfo comment;

  DeleteCommentTask(
          CommentListAdapter adapter,
          TaskInfo replyComment,
          TaskInfo comment
  ) {
    this.adapter = adapter;
    this.replyComment = replyComment;
    this.comment = comment;
  }

@Override
public void run() {
    // A top-level removal tries both lists because the comment may sit in either, and only this
    // case notifies the listener.
    if (replyComment == null) {
      adapter.comments.secondaryComments.remove(comment);
      adapter.comments.primaryComments.remove(comment);
      adapter.notifyDataSetChanged();
      if (adapter.listener != null) {
        adapter.listener.onCommentRemoved();
      }
    } else {
      comment.getItems().remove(replyComment);
      adapter.notifyDataSetChanged();
    }
    // The dialog exists only if showProgress has already run.
    if (adapter.progressDialog != null) {
      adapter.progressDialog.dismiss();
    }
}
}
