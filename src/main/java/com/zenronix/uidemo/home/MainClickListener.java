package com.zenronix.uidemo.home;

import android.view.View;

/**
 * Forwards clicks to a full reload of the prototype list on MainActivity.
 */
final class MainClickListener implements View.OnClickListener
{
	/** save reference of current activity */
	final MainActivity activity;
	
	MainClickListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 *    forward the click event to the main activity
	 */
	@Override
	public void onClick(View v)
	{
		MainActivity.exitEditMode(activity);
	}
	
}
