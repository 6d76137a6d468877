/*
 * Lists the current user's prototypes that sit in the trash. onCreate checks the session first,
 * then wires the back button and a HomePrototypeAdapter over items. It builds a hidden white
 * overlay below the title and adds a centered progress bar. It then posts the token to the trash
 * query action on a new thread, passing the TrashHandler and a PrototypeListLoader callback.
 */
package com.zenronix.uidemo.home;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.util.DensityUtil;
import com.zenronix.uidemo.util.ScreenUtil;
import com.zenronix.uidemo.util.ToastUtil;
import com.zenronix.uidemo.util.task.DataLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  show the list of the demos of current user that have been moved to the trash;
 */
public class TrashActivity extends Activity
{
	Activity   activity = this;
	/**
	 * Created with the activity, so its messages run on the main thread.
	 */
	Handler    handler  = new TrashHandler(this);
	
	private ListView   listView;
	private Button     backButton;
	
	/** prepared data for demo entities */
	List items = new ArrayList();
	/**
	 * Backed by the same items list instance, so changes to items show once the adapter is
	 * notified.
	 */
	HomePrototypeAdapter adapter;
	
	/** overlay loading indicator */
	ViewGroup overlayLayout;
	ProgressBar progressBar;
	
	/**
	 *    title back button click listener, to finish current activity
	 */
	final class TrashBackClickListener implements View.OnClickListener
	{
		final Activity activity;
		
		TrashBackClickListener(Activity activity)
		{
			// Keeps the activity passed in and finishes that one on click.
			this.activity = activity; 
		}
		
		@Override
		public void onClick(View v)
		{
			/** finish current activity */
			activity.finish();
		}
	}
	
	
	final class TrashNoopClickListener implements View.OnClickListener
	{

		/**
		 * Empty, but setting it still makes the overlay clickable, so touches stop at it instead
		 * of reaching the list.
		 */
		@Override
		public void onClick(View v) {
			
		}
	}
	
	
	/**
	 *   hide the loading indicator
	 */
	void hideProgressBar()
	{
		// Null when onCreate returned early on an expired session, hence the check.
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 *   finish current activity
	 */
	@Override
	public void finish()
	{
		super.finish();
		overridePendingTransition(R.anim.fade, R.anim.hold);
	}
	

	/**
	 *   initialize current activity with view and bind event
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.d("NoticeActivity", "onCreate");
		setContentView(R.layout.activity_trash);
		
		/** check the session of the user; jump to login page if invalid */
		if (EntityHolder.getCurrentEntity() == null) {
			// Unlike NoticeActivity, this check comes before the progress bar exists, so an
			// expired session leaves none on screen.
			ToastUtil.showToast(activity, "回话已过期。。。重新登录");
			finish();
			return;
		}
		
		backButton = (Button)findViewById(R.id.title_back);
		backButton.setOnClickListener(new TrashBackClickListener(this));

		/** init the list view with data */
		listView = (ListView)this.findViewById(R.id.noticeListView);
		adapter  = new HomePrototypeAdapter(activity, items);
		listView.setAdapter(adapter);
		
		/** init cover and overlay here, use it later */
		overlayLayout = new RelativeLayout(activity);
		ImageView indicator = new ImageView(activity);
		indicator.setImageResource(R.drawable.loading_indicator);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		indicator.setLayoutParams(params);
		overlayLayout.addView(indicator);
		overlayLayout.setBackgroundColor(Color.WHITE);
		View decor = this.getWindow().getDecorView();
		// Attached only when the decor view is a FrameLayout; otherwise the overlay stays
		// detached.
		if (decor instanceof FrameLayout) {
			Log.d("NoticeActivity", "decor:" + decor);
			FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 
					ViewGroup.LayoutParams.MATCH_PARENT);
			int headerHeight = ScreenUtil.getStatusBarHeight(this);
			int titleHeight  = DensityUtil.dip2px(this, 45);
			// Keeps the status bar and a 45 dp title bar uncovered; for example, 50 px plus 90 px
			// from dip2px gives a 140 px margin.
			layout.topMargin = headerHeight + titleHeight;
			((ViewGroup)decor).addView(overlayLayout, layout);
		    overlayLayout.setVisibility(View.GONE);
		    overlayLayout.setOnClickListener(new TrashNoopClickListener());
		}
		
		// Added to the content frame, which the decor-level overlay covers when it is shown.
		if (progressBar==null) {
			progressBar = new ProgressBar(activity);
			FrameLayout.LayoutParams cover = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, 
					FrameLayout.LayoutParams.WRAP_CONTENT);
			cover.gravity = Gravity.CENTER;
			progressBar.setLayoutParams(cover);
			this.addContentView(progressBar, cover);
		}
		// Made visible just before the query thread starts.
		progressBar.setVisibility(View.VISIBLE);
		
		/** query the prototypes in the trash */
		Map postData = new HashMap();
        postData.put("token", EntityHolder.getCurrentEntity().getToken());
        // A fixed action path, unlike the other screens, which take theirs from AppConstants.
        String action = "prototypeController/checkTrashPrototype.action";
        DataLoader loader = new DataLoader(postData, action, 1, handler, this);
        // PrototypeListLoader gets this activity and is set before the thread starts, so it is in
        // place for the load.
        loader.setCallback(new PrototypeListLoader(this));
		Thread thread = new Thread(loader);
		thread.start();
	}
}
