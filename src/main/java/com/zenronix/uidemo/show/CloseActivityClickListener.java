/*
 * Closes the comment screen by finishing CommentActivity when its button is tapped.
 */
package com.zenronix.uidemo.show;

import android.view.View;

// 关闭评论界面
final class CloseActivityClickListener implements View.OnClickListener {
	private final CommentActivity activity;
 	
	CloseActivityClickListener(CommentActivity activity) {
		this.activity = activity;
	}
	
    @Override public final void onClick(View view) {
        activity.finish(); 
    }   
}
