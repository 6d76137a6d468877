/*
 * Shows the current user's messages in a list. onCreate adds a centered progress bar and checks
 * the session. It then wires the back button, the list adapter and a delete popup, and lays a
 * hidden white overlay over the window below the title. Last, it sends the token to the messages
 * action through a DataLoader on a new thread, together with the handler and a LoadMessagesTask.
 * finish brings MainActivity forward and asks the sync service to cancel list items that are still
 * downloading.
 */
package com.zenronix.uidemo.home;

import android.app.Activity;
import android.content.Intent;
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
import com.zenronix.uidemo.util.AppConstants;
import com.zenronix.uidemo.util.DensityUtil;
import com.zenronix.uidemo.util.ScreenUtil;
import com.zenronix.uidemo.util.ToastUtil;
import com.zenronix.uidemo.util.task.DataLoader;
import com.zenronix.uidemo.widgets.BasePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *    activity that used to display notice to current user
 */
public class NoticeActivity extends Activity
{	
	Activity    activity  = this;
	/**
	 * Shared by the adapter and finish, which cancels the downloads of the items in it.
	 */
	List        items     = new ArrayList();
	/**
	 * Created with the activity, so its messages run on the main thread.
	 */
	Handler     handler   = new NoticeHandler(this);
	
	private Button   backButton;
	private ListView listView;
	
	BasePopupWindow popupDialog;
	ProjectAdapter  adapter;
	ViewGroup       overlayLayout;
	ProgressBar     progressBar;
	int             selectedRow;
	
	/**
	 *    Receive click event and finish the activity;
	 */
	final class CloseClickListener implements View.OnClickListener
	{
		final Activity activity;
		
		CloseClickListener(Activity activity)
		{
			this.activity = activity;
		}
		
		@Override
		public void onClick(View view)
		{
			// Finishes the activity that owns the clicked view, not the stored field.
			Activity activity = (Activity)view.getContext();
			
			/** finish current activity */
			activity.finish();
		}
	}
	
	
	/**
	 *    response the click event from the pop window;
	 */
	final class DeleteMessageClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			
		}
	}
	
	
	final class NoticePopupListener implements ItemSelectionListener
	{
		@Override
		public void select(final int index)
		{
			// The white overlay is shown first, so the list is hidden behind the delete popup.
			overlayLayout.setVisibility(View.VISIBLE);
			popupDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
	
	
	/**
	 *    Processor of item that without any response
	 */
	final class NoOpClickListener implements View.OnClickListener
	{
		
		@Override
		public void onClick(View v)
		{
			
		}
	}

	
	/**
	 *   hide the loading indicator
	 */
	void hideProgressBar()
	{
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}
	
	
	/**
     *   close this activity, bring MainActivity to front and cancel the downloads of the items;
     */
	@Override
	public void finish()
	{
		// Also reached from onCreate on an expired session, when items is still empty, so then
		// only MainActivity is started.
		super.finish();
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(603979776);
		startActivity(intent);
		// Only items with sync state 1 get a cancel intent, and each one is set to 0 first.
		HomeActivity.cancelDownloads(this, items);
		overridePendingTransition(R.anim.fade, R.anim.hold);
	}
	
	
	/**
	 *   entry of current activity;
	 *   init views here
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.d("NoticeActivity", "onCreate");

		setContentView(R.layout.activity_notice);
		
		// Added over the inflated layout, centered in the content frame.
		if (progressBar==null) {
			progressBar = new ProgressBar(activity);
			FrameLayout.LayoutParams cover = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, 
					FrameLayout.LayoutParams.WRAP_CONTENT);
			cover.gravity = Gravity.CENTER;
			progressBar.setLayoutParams(cover);
			this.addContentView(progressBar, cover);
		}
		// Made visible before the session check, so it is already showing even when the activity
		// finishes at once.
		progressBar.setVisibility(View.VISIBLE);

		/** check the session, if expired, jump to login page */
		if (EntityHolder.getCurrentEntity() == null) {
			// The return keeps the later getToken call from running on a null entity.
			ToastUtil.showToast(activity, "回话已过期。。。重新登录");
			finish();
			return;
		}

		backButton = (Button) findViewById(R.id.title_back);
		backButton.setOnClickListener(new CloseClickListener(this));

		listView = (ListView)findViewById(R.id.noticeListView);
		adapter  = new ProjectAdapter(activity, items);
		listView.setAdapter(adapter);
		// Uses the package-level NoticePopupListener and DeleteMessageClickListener, not the inner
		// classes of the same names.
		adapter.setSelectListener(new com.zenronix.uidemo.home.NoticePopupListener(this));
		
		/** init the popup dialog */
		popupDialog = new BasePopupWindow(this, R.layout.popup_delete, new com.zenronix.uidemo.home.DeleteMessageClickListener(this));
		// Relabels the popup's first action button; if the container or a Button child is missing,
		// the default label stays.
		ViewGroup replace = (ViewGroup)popupDialog.getContentView().findViewById(R.id.popup_action);
		if (replace != null) {
			View    element    = (View)replace.getChildAt(0);
			if (element!=null && element instanceof Button) {
				Button data = (Button)element;
				data.setText("删除消息");
			}
		}
		
		// A white layer with a centered loading image, sized to the window and kept hidden until
		// an item is selected.
		overlayLayout = new RelativeLayout(activity);
		ImageView indicator = new ImageView(activity);
		indicator.setImageResource(R.drawable.loading_indicator);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		indicator.setLayoutParams(params);
		overlayLayout.addView(indicator);
		overlayLayout.setBackgroundColor(Color.WHITE);
		View decor = this.getWindow().getDecorView();
		// The overlay is attached only when the decor view is a FrameLayout; otherwise it never
		// appears on screen.
		if (decor instanceof FrameLayout) {
			Log.d("NoticeActivity", "decor:" + decor);
			FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 
					ViewGroup.LayoutParams.MATCH_PARENT);
			int headerHeight = ScreenUtil.getStatusBarHeight(this);
			int titleHeight  = DensityUtil.dip2px(this, 45);
			// Leaves the status bar and a 45 dp title uncovered; for example, a 50 px status bar
			// plus 90 px from dip2px gives a 140 px margin.
			layout.topMargin = headerHeight + titleHeight;
			((ViewGroup)decor).addView(overlayLayout, layout);
		    overlayLayout.setVisibility(View.GONE);
		    // The empty listener makes the overlay clickable, so taps on it do not reach the list
		    // underneath.
		    overlayLayout.setOnClickListener(new NoOpClickListener());
		}
		
		/** query the messages of current user */
		Map postData = new HashMap();
        postData.put("token", EntityHolder.getCurrentEntity().getToken());
        String action = AppConstants.GET_MESSAGES_ACTION;
        // Gets the main-thread handler and, on the next line, a LoadMessagesTask callback before
        // the thread starts.
        DataLoader loader = new DataLoader(postData, action, 1, handler, this);
        loader.setCallback(new LoadMessagesTask(this));
		Thread thread = new Thread(loader);
		thread.start();
	}
    
}
