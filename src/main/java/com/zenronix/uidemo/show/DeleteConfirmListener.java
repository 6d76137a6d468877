/*
 * Handles the delete confirmation. It resolves the target from the adapter's position and
 * subPosition and, if the target is the user's own, sends a delete request on a new thread. A
 * progress dialog stays up until DeleteCommentTask applies the result.
 */
package com.zenronix.uidemo.show;

import android.view.View;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.config.ApiUrls;
import com.zenronix.uidemo.entity.TaskInfo;
import com.zenronix.uidemo.util.task.DataLoader;

import java.util.HashMap;

final class DeleteConfirmListener implements View.OnClickListener {
  final CommentListAdapter adapter;

  DeleteConfirmListener(CommentListAdapter adapter) {
    this.adapter = adapter;
  }

@Override
public void onClick(View v) {
    adapter.confirmDialog.dismiss();
    final TaskInfo comment;
    if (adapter.listType == 1) {
      comment = (TaskInfo) adapter.comments.secondaryComments.get(adapter.position);
    } else {
      comment = (TaskInfo) adapter.comments.primaryComments.get(adapter.position);
    }

    // The request is sent only when isOwnComment still holds for the current position and
    // subPosition; otherwise the dialog just closes.
    if (adapter.isOwnComment()) {
      final TaskInfo subComment;
      if (adapter.subPosition == -1) {
        subComment = null;
      } else {
        subComment = (TaskInfo) comment.getItems().get(adapter.subPosition);
      }

      HashMap<String, String> args = new HashMap<String, String>();
      args.put("token", EntityHolder.getCurrentEntity().getToken());
      // comment_id is the getCount() value of the reply when one is targeted, otherwise that of
      // the top-level comment.
      args.put(
          "comment_id",
          subComment == null ? String.valueOf(comment.getCount()) : String.valueOf(subComment
              .getCount()));

      DataLoader loader =
          new DataLoader(args, ApiUrls.deleteCommentUrl, 3, adapter.handler,
              adapter.activity);
      // A null subComment tells DeleteCommentTask to remove the top-level comment rather than a
      // reply.
      loader.setCallback(new DeleteCommentTask(
              adapter,
              subComment,
              comment
      ));
      // The loader runs on its own thread, and the progress dialog is shown right after it starts.
      new Thread(loader).start();
      adapter.showProgress();
    }
}
}
