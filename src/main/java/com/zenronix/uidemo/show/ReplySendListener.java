/*
 * Handles the reply popup's send button. An empty entry gets a toast and nothing else. Otherwise
 * it posts a reply request for the comment at replyIndex with the prototype, picture and parent
 * ids, then clears and closes the popup.
 */
package com.zenronix.uidemo.show;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.config.ApiUrls;
import com.zenronix.uidemo.entity.TaskInfo;
import com.zenronix.uidemo.util.ToastUtil;
import com.zenronix.uidemo.util.task.DataLoader;

import java.util.HashMap;

final class ReplySendListener implements View.OnClickListener {
  final CommentListAdapter adapter;

  ReplySendListener(CommentListAdapter adapter) {
    this.adapter = adapter;
  }

@Override
public void onClick(View v) {
    // replyIndex comes from the last ReplyClickListener, and the list is chosen by listType as it
    // stands at send time.
    TaskInfo comment;
    if (adapter.listType == 1) {
      comment = (TaskInfo) adapter.comments.secondaryComments.get(adapter.replyIndex);
    } else {
      comment = (TaskInfo) adapter.comments.primaryComments.get(adapter.replyIndex);
    }
    // The input is found through the button's parent, so the send button and name_edit must share
    // the same LinearLayout.
    LinearLayout parent = (LinearLayout) v.getParent();
    final EditText commentName = (EditText) parent.findViewById(R.id.name_edit);
    final String replyText = commentName.getText().toString();
    if (replyText == null || replyText.equals("")) {
      ToastUtil.show(adapter.activity, "还没有输入内容呢");
    } else {
      HashMap<String, String> args = new HashMap<String, String>();
      args.put("token", EntityHolder.getCurrentEntity().getToken());
      args.put("prototype_id", String.valueOf(adapter.prototypeId));
      args.put("picture_name", adapter.pictureName);
      args.put("comment_content", replyText);
      // parent_id is the parent comment's getCount() value.
      args.put("parent_id", String.valueOf(comment.getCount()));

      DataLoader loader =
          new DataLoader(args, ApiUrls.releaseCommentUrl, 1, adapter.handler,
              adapter.activity);
      loader.setCallback(new ReplyCommentTask(
              this,
              replyText,
              comment
      ));
      // The input is cleared and the popup dismissed right after the request starts, before any
      // response; replyText was already captured, so clearing doesn't change what the callback
      // adds.
      new Thread(loader).start();
      adapter.showProgress();
      if (adapter.replyPopup != null) {
        EditText inputComment = (EditText) adapter.popupView.findViewById(R.id.name_edit);
        inputComment.setText("");
        adapter.replyPopup.dismiss();
      }
    }
}
}
