/*
 * Turns messages from HomeActivity's background loaders into UI updates: what 1 redraws the
 * prototype list and what -1 toasts the bundle's content string.
 */
package com.zenronix.uidemo.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class HomeHandler extends Handler {
	
	final HomeActivity activity;
	
	HomeHandler(HomeActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		switch(msg.what) {
		
		/** response for notify dataset changed of display list */
		case 1: {
			activity.adapter.notifyDataSetChanged();
		}
		break;
		
		case -1: {
	        Bundle data = msg.getData();
	        CharSequence prompt = data.getString("content");
	        // Duration 0 is Toast.LENGTH_SHORT; every message, whether matched or not, then hides
	        // the progress bar.
	        Toast toast = Toast.makeText(activity.activity, prompt, 0);
	        toast.show();
		}
		break;
		}

		/** hide the loading indicator */
		if (activity.progressBar!=null) activity.progressBar.setVisibility(View.GONE);
	}
}
