/*
 * Callback given to the comment loader. When run, it shares the sent text to the chosen platforms,
 * hands RESULT_OK to the caller and then closes the screen.
 */
package com.zenronix.uidemo.show;

import android.app.Activity;

import com.zenronix.uidemo.util.task.JsonCallback;

final class CommentSentTask extends JsonCallback {
	
	final String content;
	final SendCommentClickListener outer;
	
	CommentSentTask(SendCommentClickListener outer, String content) {
		this.outer = outer;
		this.content = content;
	}

	@Override
	public final void run() {
		outer.activity.shareToPlatforms(content);
		outer.activity.setResult(Activity.RESULT_OK);
		outer.activity.finish();
	}

}
