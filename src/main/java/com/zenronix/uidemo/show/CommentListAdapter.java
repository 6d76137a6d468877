/*
 * Backs a list view of comments taken from one of two lists in a shared CommentLists, chosen by
 * listType: 1 selects secondaryComments and any other value selects primaryComments. getView binds
 * each TaskInfo row and its nested replies, and attaches per-row listeners that read and write
 * this adapter's package-private fields. Those fields act as shared state: click listeners record
 * position, subPosition or replyIndex before a dialog or popup opens, and the confirm and send
 * handlers read them back later. confirmDialog, replyPopup and progressDialog are created lazily
 * on first use and then reused.
 */
package com.zenronix.uidemo.show;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.entity.TaskInfo;
import com.zenronix.uidemo.widgets.MessageDialog;

public final class CommentListAdapter extends BaseAdapter {

  Activity activity;
  CommentLists comments;
  /**
   * 1 reads secondaryComments and any other value reads primaryComments; getView also shows the
   * page link only when this is 2.
   */
  int listType;
  long prototypeId;
  String pictureName;
  ProgressDialog progressDialog;
  PopupWindow replyPopup;
  View popupView;
  /**
   * Row index of the comment targeted by a pending delete, set by DeleteClickListener and
   * SubCommentClickListener before the confirm dialog opens, and read by isOwnComment and
   * DeleteConfirmListener.
   */
  int position;
  /**
   * Index into the targeted comment's getItems() list, or -1 when the top-level comment itself is
   * targeted.
   */
  int subPosition;
  /**
   * Row index of the comment being replied to, set by ReplyClickListener and read by
   * ReplySendListener at send time; because it is separate from position, a delete click doesn't
   * change it.
   */
  int replyIndex;

  /**
   * Created by the first delete or reply-line click and reused; its buttons act on whatever
   * position and subPosition hold when they are pressed.
   */
  MessageDialog confirmDialog;

  /**
   * Created on the constructing thread and handed to every DataLoader this adapter's listeners
   * start.
   */
  Handler handler;
  OnCommentRemovedListener listener;

  long lastId = 0;

  public CommentListAdapter(CommentLists comments, Activity activity) {
    this.comments = comments;
    this.activity = activity;
    this.handler = new Handler();
  }

  /**
   * 是否是自己的评论
   */
  boolean isOwnComment() {
    // Resolves the targeted entry: the row's comment from the list chosen by listType, then either
    // that comment (subPosition -1) or its subPosition-th item; it is the user's own when the
    // current entity's getUserId() equals that entry's getCreateTime().
    TaskInfo comment;
    if (listType == 1) {
      comment = (TaskInfo) comments.secondaryComments.get(position);
    } else {
      comment = (TaskInfo) comments.primaryComments.get(position);
    }
    TaskInfo subComment;
    if (subPosition == -1) {
      subComment = comment;
    } else {
      subComment = (TaskInfo) comment.getItems().get(subPosition);
    }
    if (EntityHolder.getCurrentEntity().getUserId() == subComment.getCreateTime()) {
      return true;
    }
    return false;
  }

  void showProgress() {
    // Built on the first call and reused, so the task callbacks that dismiss it always see the
    // same dialog.
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(activity);
    }
    progressDialog.show();
  }

  public void setListType(int type) {
    this.listType = type;
  }

  public void setPrototypeId(long serverId) {
    this.prototypeId = serverId;
  }

  public void setListener(OnCommentRemovedListener listener) {
    this.listener = listener;
  }

  public void setPictureName(String path) {
    this.pictureName = path;
  }

  @Override
  public int getCount() {
    if (listType == 1) {
      return comments.secondaryComments.size();
    }
    return comments.primaryComments.size();
  }

  @Override
  public Object getItem(int position) {
    if (listType == 1) {
      return comments.secondaryComments.get(position);
    }
    return comments.primaryComments.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The row position doubles as the id, so ids shift when comments are removed.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final TaskInfo comment;
    if (listType == 1) {
      comment = (TaskInfo) comments.secondaryComments.get(position);
    } else {
      comment = (TaskInfo) comments.primaryComments.get(position);
    }
    CommentViewHolder holder;
    // A fresh row inflates its layout and caches the child views in a holder stored as the tag; a
    // recycled row takes the cached holder back.
    if (convertView == null) {
      holder = new CommentViewHolder(this);
      convertView =
          LayoutInflater.from(activity).inflate(R.layout.comment_list_entry, parent, false);
      holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
      holder.nameView = (TextView) convertView.findViewById(R.id.name);
      holder.contentView = (TextView) convertView.findViewById(R.id.name_edit);
      holder.timeView = (TextView) convertView.findViewById(R.id.comment_time);
      holder.pageLinkView = (TextView) convertView.findViewById(R.id.page_link);
      holder.replyIcon = (ImageView) convertView.findViewById(R.id.reply_icon);
      holder.repliesLayout =
          (LinearLayout) convertView.findViewById(R.id.replies_area);
      holder.deleteButton = (TextView) convertView.findViewById(R.id.delete_btn);

      convertView.setTag(holder);
    } else {
      holder = (CommentViewHolder) convertView.getTag();
    }
    // 复用的行需要绑定当前条目的监听器
    holder.pageLinkView.setOnClickListener(new ShowPageListener(this, comment));
    // ReplyClickListener captures this row's position so it can copy it into replyIndex for
    // ReplySendListener.
    holder.replyIcon.setOnClickListener(new ReplyClickListener(this, position, comment));
    holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));

    holder.nameView.setText(comment.getSummary());
    holder.contentView.setText(comment.getUrl());
    // Shows the first 10 characters of getCode(); a value shorter than 10 characters makes
    // substring throw StringIndexOutOfBoundsException.
    holder.timeView.setText(comment.getCode().substring(0, 10));

    // The page link is shown only for listType 2, so list type 1 and every other value hide it.
    if (listType == 2) {
      holder.pageLinkView.setVisibility(View.VISIBLE);
      holder.pageLinkView.setText(comment.getTitle());
    } else {
      holder.pageLinkView.setVisibility(View.GONE);
    }

    // Falls back to avatar_empty both when no path is set and when decodeFile returns null, as for
    // a missing or unreadable file; the decode runs synchronously during binding.
    if (comment.getImagePath() == null) {
      holder.avatar.setImageResource(R.drawable.avatar_empty);
    } else {
      Bitmap bm = BitmapFactory.decodeFile(comment.getImagePath());
      if (bm == null) {
        holder.avatar.setImageResource(R.drawable.avatar_empty);
      } else {
        holder.avatar.setImageBitmap(bm);
      }
    }

    // Uses the same getUserId() == getCreateTime() test as isOwnComment, so the delete button
    // appears only on rows that the delete flow would accept.
    final boolean isOwn = EntityHolder.getCurrentEntity().getUserId() == comment.getCreateTime();
    if (isOwn) {
      holder.deleteButton.setVisibility(View.VISIBLE);
    } else {
      holder.deleteButton.setVisibility(View.GONE);
    }

    if (comment.getItems().size() == 0) {
      holder.repliesLayout.setVisibility(View.GONE);
    } else {
      holder.repliesLayout.setVisibility(View.VISIBLE);
    }

    // Clears reply views left from an earlier binding of a recycled row before this comment's
    // replies are added.
    holder.repliesLayout.removeAllViews();
    SpannableString[] subComments = new SpannableString[comment.getItems().size()];

    // One span built from table_text_size and comment_content_color is shared by every reply line
    // of this row.
    TextAppearanceSpan span =
        new TextAppearanceSpan(null, 0, activity.getResources()
            .getDimensionPixelSize(R.dimen.table_text_size), ColorStateList.valueOf(activity
            .getResources().getColor(R.color.comment_content_color)), null);

    TextView replyView;
    for (int i = 0; i < comment.getItems().size(); i++) {
      TaskInfo replyComment = (TaskInfo) comment.getItems().get(i);
      // Each reply reads "summary:url", and the span starts just after the colon: summary "Ann"
      // and url "ok" give "Ann:ok" (length 6) with the span over [4,6), styling only "ok".
      String text = replyComment.getSummary() + ":" + replyComment.getUrl();
      SpannableString spanText = new SpannableString(text);
      spanText.setSpan(span, replyComment.getSummary().length() + 1, text.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      subComments[i] = spanText;

      replyView = new TextView(activity);
      replyView.setText(spanText);
      replyView.setBackgroundResource(R.drawable.reply_area);
      replyView.setPadding(10, 10, 10, 0);
      // Tapping a reply records the row and the reply index i, then starts the delete flow if the
      // reply is the user's own.
      replyView.setOnClickListener(new SubCommentClickListener(this, position, i));
      holder.repliesLayout.addView(replyView);
    }

    // The avatar opens the home screen for this comment's author.
    holder.avatar.setOnClickListener(new UserHomeListener(this, comment));

    return convertView;
  }
}
