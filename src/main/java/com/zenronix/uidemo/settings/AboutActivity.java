/*
 * Shows the about screen. It fills the version label from the package manager and gives each row
 * or text its own click listener class, each built with this activity. openQqVerifyQr builds a
 * deep link from a key and reports whether any app accepted it. A FeedbackAgent is created and
 * synced each time the screen is created.
 */
package com.zenronix.uidemo.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenronix.uidemo.R;
import com.umeng.fb.FeedbackAgent;

public class AboutActivity extends Activity {
	TextView weiboText;
	FeedbackAgent feedbackAgent;
	Activity self = this;

	/**
	 * Reads versionName from this app's own PackageInfo and returns empty text if the lookup
	 * fails; versionName itself is null when the manifest sets none.
	 */
	private String getVersionName() {
		PackageManager packageManager = getPackageManager();
		PackageInfo packageInfo;
		String versionName = "";
		try {
			packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public final boolean openQqVerifyQr(String key) {
		// The key is appended as is to the end of the already percent-encoded query.
		String url = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key;
		Intent viewIntent = new Intent();
		viewIntent.setData(Uri.parse(url));
		// startActivity throws when no installed app handles this scheme; that case, or any other
		// exception, ends in false.
		try {
			startActivity(viewIntent);
			return true;
		} catch (Exception e) {
		}

		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about_activity);

		((TextView) findViewById(R.id.versionText)).setText(getVersionName());

		backButton = (Button) findViewById(R.id.backButton);
		backButton.setOnClickListener(new AboutBackListener(this));

		contactText = (TextView) findViewById(R.id.contactText);
		contactText.setOnClickListener(new AboutFeedbackListener(this));

		privacyText = (TextView) findViewById(R.id.privacyText);
		privacyText.setOnClickListener(new AboutQqGroupListener(this));

		licenseText = (TextView) findViewById(R.id.licenseText);
		licenseText.setOnClickListener(new AboutForumListener(this));

		rateRow = findViewById(R.id.websiteRow);
		rateRow.setOnClickListener(new AboutRateListener(this));

		websiteText = (TextView) findViewById(R.id.websiteText);
		websiteText.setOnClickListener(new AboutGuideListener(this));

		weiboText = (TextView) findViewById(R.id.weiboText);
		weiboText.setOnClickListener(new AboutWebsiteListener(this));

		feedbackAgent = new FeedbackAgent(this);
		feedbackAgent.sync();
	}

	private Button backButton;

	private TextView contactText;

	private TextView privacyText;

	private TextView licenseText;

	private View rateRow;

	private TextView websiteText;
}
