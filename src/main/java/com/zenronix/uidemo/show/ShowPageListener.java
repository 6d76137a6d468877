/*
 * Opens the page a comment refers to. It looks up the prototype whose server id is the comment's
 * getSize() in the user's home database, loads that prototype's photo records and finds the one
 * whose file name equals the comment's title. A match opens ShowMainActivity at that index; no
 * match opens PageNotFoundActivity.
 */
package com.zenronix.uidemo.show;

import android.content.Intent;
import android.view.View;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.dao.HomePrototypeDao;
import com.zenronix.uidemo.dao.PrototypeDao;
import com.zenronix.uidemo.entity.FileRecord;
import com.zenronix.uidemo.entity.MediaInfo;
import com.zenronix.uidemo.entity.TaskInfo;

import java.util.List;

final class ShowPageListener implements View.OnClickListener {
  final CommentListAdapter adapter;
  final TaskInfo comment;

  ShowPageListener(CommentListAdapter adapter, TaskInfo comment) {
    this.adapter = adapter;
    this.comment = comment;
  }

@Override
public void onClick(View v) {
    String fileName = comment.getTitle();
    long protoServerId = comment.getSize();

    // Without a current entity there is no user id to build the database path, so the tap is
    // ignored.
    if (EntityHolder.getCurrentEntity() == null) {
      return;
    }
    // The user's database directory is filesDir plus "/<userId>/"; for example, user 42 gives
    // filesDir + "/42/".
    HomePrototypeDao dao = new HomePrototypeDao(adapter.activity.getAssets(),
        adapter.activity.getFilesDir() + "/" + EntityHolder.getCurrentEntity().getUserId() + "/");
    MediaInfo prototype = dao.getPrototypeByServerId(String.valueOf(protoServerId));
    dao.close();

    PrototypeDao picturesDao = new PrototypeDao(
        adapter.activity.getAssets(), adapter.activity.getFilesDir() + "/" + prototype.getPrototypePath());
    List<FileRecord> pictures = picturesDao.getAllPhotos();
    picturesDao.close();

    int position = -1;
    // There is no break, so the last matching file wins, and position stays -1 when none match.
    for (int i = 0; i < pictures.size(); i++) {
      if (fileName.equals(pictures.get(i).getFileName())) {
        position = i;
      }
    }
    if (position == -1) {
      Intent intent = new Intent(adapter.activity, PageNotFoundActivity.class);
      adapter.activity.startActivity(intent);
    } else {
      Intent intent = new Intent(adapter.activity, ShowMainActivity.class);
      intent.putExtra("index", position);
      intent.putExtra("page_state", "comment");
      intent.putExtra("from", 3);
      adapter.activity.startActivity(intent);
    }
}
}
