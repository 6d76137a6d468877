/*
 * Sends the typed comment, the picture and the optional parent to the server on a background
 * thread, with CommentSentTask set as the loader's callback. An empty comment only shows a toast.
 */
package com.zenronix.uidemo.show;

import android.view.View;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.util.AppConstants;
import com.zenronix.uidemo.util.task.DataLoader;
import com.zenronix.uidemo.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

final class SendCommentClickListener implements View.OnClickListener {
	
	final AddCommentActivity activity;
	
	SendCommentClickListener(AddCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String content = activity.commentEdit.getText().toString();
		if (content==null||content.equals("")) {
			ToastUtil.show(activity.context, "还没有输入内容呢");
		} else {
			Map<String, String> parameters = new HashMap<String, String>();
			// Assumes a logged-in user: getCurrentEntity() must not be null here.
			parameters.put("token", EntityHolder.getCurrentEntity().getToken());
			parameters.put("prototype_id", String.valueOf(activity.prototypeId));
			parameters.put("picture_name", activity.pictureName);
			parameters.put("comment_content", content);
			// A parentId of 0 leaves parent_id out of the request.
			if (activity.parentId != 0)
				parameters.put("parent_id", String.valueOf(activity.parentId));
			DataLoader loader = new DataLoader(parameters, AppConstants.RELEASE_COMMENT_ACTION, 1, activity.handler, activity.context);
			loader.setCallback(new CommentSentTask(this, content));
			new Thread(loader).start();
			// The progress dialog opens once the request thread has been started.
			activity.showProgressDialog();
		}
	}

}
