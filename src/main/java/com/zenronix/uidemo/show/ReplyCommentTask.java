/*
 * Runs after a reply request completes. It builds a local TaskInfo for the new reply, appends it
 * to the parent comment's items and refreshes the adapter, so the reply appears without reloading
 * the list.
 */
package com.zenronix.uidemo.show;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.entity.TaskInfo;
import com.zenronix.uidemo.util.task.JsonCallback;

final class ReplyCommentTask extends JsonCallback {
  final ReplySendListener parent;
  final String content;
  final TaskInfo comment;

  ReplyCommentTask(ReplySendListener parent, String content, TaskInfo comment) {
    this.parent = parent;
    this.content = content;
    this.comment = comment;
  }

@Override
public void run() {
    TaskInfo subComment = new TaskInfo();

    subComment.setUrl(content);
    // The reply's id comes from the response's comment_id, with 0 as the fallback value.
    subComment.setCount(data.optInt(
        "comment_id", 0
    ));
    // status receives the parent's getCount() value, the same value ReplySendListener sent as
    // parent_id.
    subComment.setStatus(comment.getCount());
    subComment.setSummary(
        EntityHolder.getCurrentEntity().getEmail()
    );
    // createTime holds the current user id, which is the value the ownership checks compare, so
    // the user can delete the new reply.
    subComment.setCreateTime(
        (long) (int) EntityHolder.getCurrentEntity().getUserId()
    );

    comment.getItems().add(subComment);
    parent.adapter.notifyDataSetChanged();

    if (parent.adapter.progressDialog != null) {
      parent.adapter.progressDialog.dismiss();
    }
}
}
