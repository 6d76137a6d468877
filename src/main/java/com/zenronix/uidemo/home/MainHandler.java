/*
 * Builds MainActivity's pages once its scroll layout has a measured width, and retries once
 * through MeasureRetryTask if it does not.
 */
package com.zenronix.uidemo.home;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class MainHandler extends Handler
{
	final MainActivity activity;
	
	MainHandler(MainActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		switch(msg.what) {
		
		/** the layout may not be measured yet, so retry later */
		case 1: {
			if (activity.scrollLayout.getMeasuredWidth() == 0) {
				Log.d("MainActivity", "mScrollLayout.getMeasuredWidth() = " + activity.scrollLayout.getMeasuredWidth());
				// The retry runs 100 ms later without checking the width again, while refreshPages
				// below still runs now, before the pages are built.
				this.postDelayed(new MeasureRetryTask(this), 100);
			} else {
				MainActivity.buildPages(activity);
			}

			activity.refreshPages();
		}
		break;

		}
	}
}
