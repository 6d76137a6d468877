package com.zenronix.uidemo.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

final class AboutRateListener implements View.OnClickListener {

	final AboutActivity activity;
	
	AboutRateListener(AboutActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		//保存已经评价过了
		this.activity.getSharedPreferences("app_grade", Context.MODE_PRIVATE)
		.edit().putBoolean("app_grade", true).commit();
		
		// Built from the package name, so the URI points at this app's own listing.
		Uri uri = Uri.parse("market://details?id="
				+ this.activity.getPackageName());
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
		marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// The query guards startActivity: with no matching store app the click does nothing
		// further instead of throwing ActivityNotFoundException. The rated flag is already saved
		// by then, so it is set even when no store opens.
		if (this.activity.getPackageManager()
				.queryIntentActivities(marketIntent,
						PackageManager.MATCH_DEFAULT_ONLY)
				.size() > 0) {
			this.activity.startActivity(marketIntent);
		}

	}

}
