/*
 * Parses the server's comment array into CommentActivity's lists. Top-level comments go into
 * primaryComments and each starts an avatar download, while replies are held aside and then
 * attached to their parents. The newest time seen is saved to per-user preferences, each parent's
 * replies are put in time order, and parents for the current picture are copied into
 * secondaryComments. Finally it sets the count label and sends message 1, so CommentMessageHandler
 * redraws both lists.
 */
package com.zenronix.uidemo.show;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.entity.TaskInfo;
import com.zenronix.uidemo.util.task.JsonCallback;

final class CommentLoadTask extends JsonCallback {
	private final CommentActivity activity;
	private final int tabMode;
	
	CommentLoadTask(CommentActivity activity) {
		this.activity = activity;
		// This is fixed at 1, so message 1 is always sent and the handler redraws the hot
		// list and the new list.
		tabMode = 1;
	}
	
	@Override public final void run() {
		try {
			// Both lists are cleared only after the array is found, so a response without
			// "comment" goes to the catch and leaves the previous lists intact.
			JSONArray jsonArray = data.getJSONArray("comment");
			activity.commentsData.secondaryComments.clear();
			activity.commentsData.primaryComments.clear();
			JSONObject tmpObject = null;

			// Replies are gathered here first because a reply can come before its parent in the
			// array, and all parents must be present before matching.
			List<TaskInfo> replies = new ArrayList<TaskInfo>();  // 临时列表

			// 取一组评论
			if (jsonArray.length() != 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					tmpObject = jsonArray.getJSONObject(i);
					// Field mapping used across the screen: count holds comment_id, code the
					// create_time string, createTime the user_id, title the picture name, and
					// status the parent_id, where 0 marks a top-level comment.
					TaskInfo comment = new TaskInfo();  // 本条评论
					comment.setCount(tmpObject.getInt("comment_id"));
					comment.setSummary(tmpObject.getString("nickname"));
					comment.setCode(tmpObject.getString("create_time"));
					comment.setLevel(tmpObject.getInt("comment_user_id"));
					comment.setUrl(tmpObject.getString("comment_content"));
					comment.setCreateTime((long) tmpObject.getInt("user_id"));
					comment.setTitle(tmpObject.getString("picture_name"));
					comment.setSize(activity.prototypeId);
					comment.setStatus(tmpObject.getInt("parent_id"));
					// 回复
					if (comment.getStatus() != 0) {
						replies.add(comment);
					} else {  // 顶层评论
						activity.commentsData.primaryComments.add(comment);
						// 下载头像
						activity.loadAvatar(comment);
					}
				}
			}

			// 将回复挂到其父评论下
			for (int i = 0; i < replies.size(); i++) {
				TaskInfo comment = replies.get(i);
				for (int j = 0; j < activity.commentsData.primaryComments.size(); j++) {
					TaskInfo parent = (TaskInfo) activity.commentsData.primaryComments.get(j);
					// A reply is attached to every top-level comment whose comment_id equals its
					// parent_id; a reply with no such parent ends up in no displayed list.
					if (comment.getStatus() == parent.getCount()) {
						parent.getItems().add(comment);
					}
				}
			}

			// 按时间降序排列
			Collections.sort(replies, new CommentComparator(SortOrder.DESCENDING));
			Collections.sort(activity.commentsData.primaryComments, new CommentComparator(SortOrder.DESCENDING));

			// 记录最近一条评论时间
			String lastTime = "";  // lastTime为更新到本地的最近评论时间
			// Keeps the larger create_time of the newest reply and the newest top-level comment,
			// compared as text; for example, a newest reply "b" and a newest top-level "a" store
			// "b". With no comments at all, lastTime stays empty and nothing is written.
			if (replies.size() == 0 && activity.commentsData.primaryComments.size() != 0) {
				lastTime = ((TaskInfo) activity.commentsData
						.primaryComments
						.get(0))
						.getCode();
			} else if (replies.size() != 0 && activity.commentsData.primaryComments.size() == 0) {
				lastTime = replies.get(0).getCode();
			} else if (replies.size() != 0 || activity.commentsData.primaryComments.size() != 0) {
				if (replies.get(0).getCode().compareTo(
						((TaskInfo) activity.commentsData.primaryComments.get(0)).getCode()) > 0) {
					lastTime = replies.get(0).getCode();
				} else if (replies.get(0).getCode().compareTo(
						((TaskInfo) activity.commentsData.primaryComments.get(0)).getCode()) < 0) {
					lastTime = ((TaskInfo) activity.commentsData.primaryComments.get(0)).getCode();
				}
			}
			if (!"".equals(lastTime) && lastTime != null) {
				SharedPreferences prefs;
				Editor editor;
				// Preferences are kept per user by naming the file with the current user's id
				// followed by "comment".
				prefs = activity.getSharedPreferences(
						(EntityHolder.getCurrentEntity().getUserId() + "comment"), 
						Context.MODE_PRIVATE);
				editor = prefs.edit();
				editor.putString("comment_last_time", lastTime);
				editor.commit();
			}

			// 回复按时间升序，并筛出当前图片的评论
			for (int i = 0; i < activity.commentsData.primaryComments.size(); i++) {
				TaskInfo parent = (TaskInfo) activity.commentsData.primaryComments.get(i);
				// ASCENDING keeps replies in natural string order, earliest first.
				Collections.sort(parent.getItems(), new CommentComparator(SortOrder.ASCENDING));
				// Only top-level comments whose picture_name matches this screen's picture are
				// copied into secondaryComments.
				if (parent.getTitle().equals(activity.pictureName)) {
					activity.commentsData.secondaryComments.add(parent);
				}
			}

			if (tabMode == activity.sortMode) {
				activity.countText.setText(activity.commentsData.secondaryComments.size() + " 条");
			} else {
				activity.countText.setText(activity.commentsData.primaryComments.size() + " 条");
			}

			activity.handler.sendEmptyMessage(tabMode);  // 发送消息
			
		} catch (JSONException e) {
			// JSON解析异常
			e.printStackTrace();
		}
	}	
}
