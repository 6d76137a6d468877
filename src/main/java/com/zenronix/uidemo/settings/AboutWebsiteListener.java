/*
 * Click listener for the About screen. Each click builds a view intent for a fixed web address and
 * starts it through the held activity, so the system picks the app that opens it.
 */
package com.zenronix.uidemo.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's web site in the browser, the site address that shares also carry.
 */
final class AboutWebsiteListener implements View.OnClickListener {

	final AboutActivity activity;
	
	AboutWebsiteListener(AboutActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://www.share-site.example/"));
		this.activity.startActivity(intent);
	}

}
