/*
 * Caches one comment row's child views in the row's tag, so getView can rebind recycled rows
 * without repeating the findViewById lookups.
 */
package com.zenronix.uidemo.show;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CommentViewHolder {
  ImageView avatar;
  TextView nameView;
  TextView contentView;
  TextView timeView;
  TextView pageLinkView;
  TextView deleteButton;
  ImageView replyIcon;
  LinearLayout repliesLayout;
  final CommentListAdapter adapter;

  CommentViewHolder(CommentListAdapter adapter) {
    this.adapter = adapter;
  }
}
