/*
 * Opens HomeActivity from a comment avatar. For another user's comment it passes that author's id,
 * nickname and type 1; for the user's own comment the intent carries no extras.
 */
package com.zenronix.uidemo.show;

import android.content.Intent;
import android.view.View;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.entity.TaskInfo;
import com.zenronix.uidemo.home.HomeActivity;

final class UserHomeListener implements View.OnClickListener {
  final CommentListAdapter adapter;
  final TaskInfo comment;

  UserHomeListener(CommentListAdapter adapter, TaskInfo comment) {
    this.adapter = adapter;
    this.comment = comment;
  }

@Override
public void onClick(View v) {
    Intent intent = new Intent(adapter.activity, HomeActivity.class);
    // Uses the same getUserId() against getCreateTime() comparison as the adapter's ownership
    // checks.
    if (EntityHolder.getCurrentEntity().getUserId() != comment.getCreateTime()) {
      intent.putExtra("user_id", comment.getCreateTime());
      intent.putExtra("nickname", comment.getSummary());
      intent.putExtra("type", 1);
    }
    adapter.activity.startActivity(intent);
}
}
