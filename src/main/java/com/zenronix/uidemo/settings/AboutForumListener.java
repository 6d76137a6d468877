/*
 * Opens the forum page with an ACTION_VIEW intent, which lets the system choose the handling app;
 * startActivity throws ActivityNotFoundException if no app can handle it.
 */
package com.zenronix.uidemo.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the forum in the browser, the same address as the forum tile on the main screen.
 */
final class AboutForumListener implements View.OnClickListener {

	final AboutActivity activity;
	
	AboutForumListener(AboutActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://bbs.forum.example/"));
		this.activity.startActivity(intent);
	}

}
