package com.zenronix.uidemo.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;

import com.zenronix.uidemo.R;

/**
 *    This panel activity is used to display tips for the user
 */
public class TipsActivity extends Activity 
{
	Activity activity;
	
    /**
     * Created with this activity during construction, before onCreate runs.
     */
    GestureDetector.SimpleOnGestureListener gestureListener = 
		new TipsFlingListener(this);
	
    ViewPager pager;
	
	
	@Override
	public void finish()
	{
		super.finish();
		// Enter animation 0 means the closing screen changes without a fade. Only the hold
		// animation plays.
		overridePendingTransition(0, R.anim.hold);
	}
	
	

	/**
	 *    initialize activity with the tips information;
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		/** inherits method from super class */
		super.onCreate(savedInstanceState);
		
		/** bind R.layout.activity_tips to current content */
		setContentView(R.layout.activity_tips);
		
		pager = (ViewPager)findViewById(R.id.tips_pager);
		TipsPagerAdapter adapter = new TipsPagerAdapter(this, this);
		pager.setAdapter(adapter);
		// Touches on the pager go to TipsTouchListener, which works with the fling listener above.
		pager.setOnTouchListener(new TipsTouchListener(this));
	}
}
