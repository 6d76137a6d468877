/*
 * Opens the add-comment screen for the current picture. It passes the picture name and prototype
 * id as extras and starts the screen for a result, so CommentActivity is called back when it
 * closes.
 */
package com.zenronix.uidemo.show;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class AddCommentClickListener implements View.OnClickListener {
	private final CommentActivity activity;
	
	AddCommentClickListener(CommentActivity activity) {
		this.activity = activity;
	}
	
	@Override public final void onClick(View view) {
		Intent commentIntent = new Intent(activity.context, AddCommentActivity.class);
		Bundle data = new Bundle();
		data.putString("picture_name", activity.pictureName);
		data.putLong("prototype_id", activity.prototypeId);
		commentIntent.putExtras(data);
		// Request code 1 is the code CommentActivity's onActivityResult receives for this screen.
		activity.startActivityForResult(commentIntent, 1);
	}
}
