package com.zenronix.uidemo.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.login.GuidActivity;

/**
 * Entry screen. On first launch it opens the guide and installs demo samples; otherwise it
 * launches after a delay.
 */
public class SplashActivity extends Activity {

	private String          tag;
	private final int       splashDelay;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;


	/**
	 * The constructor, do initialize variables
	 */
	public SplashActivity() {
		tag         = "SplashActivity";
		// The delay is in milliseconds, so this is one second before SplashLauncher runs.
		splashDelay = 1000;
	}

	

	/**
	 * create activity; show the guide on first start, else launch after a delay
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_splash);	
		
		/** read variable from shared storage */
		this.prefs = getSharedPreferences("phone", Context.MODE_PRIVATE);
		// A missing key counts as a first start.
		boolean  isFirstStart = prefs.getBoolean("firststart", true);
		if (isFirstStart) {
			/** first start of current application */
			prefsEditor = prefs.edit();
			prefsEditor.putBoolean("firststart", false);
			// commit writes synchronously, so the guide is shown only once even if the install
			// below does not complete.
			prefsEditor.commit();
			Log.i(tag, "第一次运行");
			Intent intent = new Intent(SplashActivity.this, GuidActivity.class);
			startActivity(intent);
			// finish() does not stop this method. The sample install below still runs on the main
			// thread.
			finish();
			
			/** install the demo samples to local storage */
			DemoSampleInstaller installer = new DemoSampleInstaller(this.getFilesDir().getPath(), SplashActivity.this.getAssets());
			installer.install();
		} else {
			Log.i(tag, "非第一次运行");
			new Handler().postDelayed(new SplashLauncher(this), splashDelay);
		}

	}// end onCreate
}
