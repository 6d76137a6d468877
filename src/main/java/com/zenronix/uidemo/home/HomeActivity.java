package com.zenronix.uidemo.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.dao.HomePrototypeDao;
import com.zenronix.uidemo.util.AppConstants;
import com.zenronix.uidemo.util.FileHelper;
import com.zenronix.uidemo.util.ToastUtil;
import com.zenronix.uidemo.util.task.DataLoader;
import com.zenronix.uidemo.widgets.BasePopupWindow;
import com.zenronix.uidemo.widgets.BitmapCallback;
import com.zenronix.uidemo.widgets.PhotoSelectPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home screen for the current user. It shows the portrait and the user's own prototypes. It takes
 * the picked photo through BitmapCallback and then uploads it.
 */
public class HomeActivity extends Activity implements BitmapCallback
{
	/** save reference of current activity */
	Activity  activity  = this;
	
	/**
	 * This list is shared by reference with the adapter. After any change, send message 1 to the
	 * handler so the view refreshes.
	 */
	List      items     = new ArrayList();
	
	/** handler to process async response from server side */
	Handler   handler   = new HomeHandler(this);
	
	/** attributes referenced by async task */
	private String avatarPath;
	private String photoPath;
	
	private Button    actionButton;
	private ListView  listView;
	private ImageView portraitView;
	
	PhotoSelectPopup photoPicker;
	BasePopupWindow  popupDialog;
	BasePrototypeAdapter adapter;
	ProgressBar         progressBar;
	int                 selectedRow;
	

	/**
	 *   update the local record of current user for the prototype,
	 *   then delete its directory and zip package
	 */
	void deleteLocalPrototype(ChannelInfo item)
	{
		// The per-user index lives under filesDir/<username>/. It is updated and saved before any
		// files are removed.
		String userDir = getFilesDir() + "/" + EntityHolder.getCurrentEntity().getUserId() + "/";
		HomePrototypeDao index = new HomePrototypeDao(getAssets(), userDir);
		index.deleteByServerId(item.getServerPrototypeId());
		index.close();
		// The prototype directory sits directly under filesDir, not under the user directory. Its
		// zip lies beside it, e.g. "abc" and "abc.zip".
		String dirPath = getFilesDir().getPath() + "/" + item.getPrototypePath();
		FileHelper.deleteRecursively(new File(dirPath));
		String zipPath = dirPath + ".zip";
		File zip = new File(zipPath);
		if (zip.exists()) {
			zip.delete();
		}
	}
	

    /**
     *   Upload the user portrait to the server side;
     */
	public static void uploadPortrait(String orig, final String targ, Handler handler, Activity activity)
	{
		// Static, so the caller passes the handler and activity. The request runs on a new thread
		// and its reply arrives through the handler.
		Map post = new HashMap();
        post.put("token", EntityHolder.getCurrentEntity().getToken());
        File portrait = new File(orig);
        // If the source file is missing, the request is still sent, carrying only the token.
        if (portrait.exists()) {
			String value = Base64.encodeToString(FileHelper.readBytes(portrait), Base64.DEFAULT);
            post.put("portrait", value);
        }
        DataLoader loader = new DataLoader(post, AppConstants.UPDATE_PORTRAIT_ACTION, 1, handler, activity);
        loader.setCallback(new SourceCopyTask(orig, targ));
        
        /** send the request in background */
	    Thread thread = new Thread(loader);
		thread.start();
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
	 *  When a bitmap selected from gallery or camera
	 *  call back this method, to render the image
	 *  to the preview image view
	 */
	@Override
	public final void onBitmapSelected(Bitmap bitmap)
	{
		// The bitmap is shown at once. The upload then reads the file at photoPath, not this
		// bitmap.
		portraitView.setImageBitmap(bitmap);
		uploadPortrait(photoPath, avatarPath, handler, activity);
	}
	
	
	/**
     *   close this activity with transition animation;
     */
	@Override
	public void finish()
	{
		super.finish();
		overridePendingTransition(R.anim.fade, R.anim.hold);
	}
	
	
	/**
	 *  handle result of take photo or choose photo from gallery
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// photoPicker stays null when onCreate returned early on an expired session.
		if (photoPicker != null)
			photoPicker.handleActivityResult(requestCode, resultCode, data);
	}
	
	
	/**
	 *   entry of current activity;
	 *   init views here
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.d("HomeActivity", "onCreate");
		setContentView(R.layout.activity_home);
		
		if (progressBar==null) {
			progressBar = new ProgressBar(activity);
			FrameLayout.LayoutParams cover = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, 
					FrameLayout.LayoutParams.WRAP_CONTENT);
			cover.gravity = Gravity.CENTER;
			progressBar.setLayoutParams(cover);
			this.addContentView(progressBar, cover);
		}
		progressBar.setVisibility(View.VISIBLE);

		/** check the session, if expired, jump to login page */
		if (EntityHolder.getCurrentEntity() == null) {
			ToastUtil.showToast(activity, "回话已过期。。。重新登录");
			finish();
			return;
		}
		// Opened from another user's comment (show.UserHomeListener: user_id, nickname, type 1),
		// the page shows that user's portrait and prototypes.
		long userId = getIntent().getLongExtra("user_id", EntityHolder.getCurrentEntity().getUserId());

		// A millisecond tick with no extension gives each activity instance its own capture file
		// on the SD card.
		String tick = String.valueOf(System.currentTimeMillis());
		photoPath = AppConstants.SD_CARD_ROOT + "/" + tick;
		// The avatar is kept as filesDir/<username>.jpg, next to the per-user directory.
		avatarPath = this.getFilesDir() + "/" + userId + ".jpg";
		
		/** bind back button click event */
		actionButton = (Button) findViewById(R.id.title_back);
		actionButton.setOnClickListener(new BackClickListener(this));

		/** bind photo select popup to the button */
		portraitView = (ImageView)findViewById(R.id.homePageImage);
		photoPicker  = new PhotoSelectPopup(this, photoPath);
		portraitView.setOnClickListener(new HomeClickListener(this));
		// On another user's page the picker would upload MY portrait: it stays off, and the title
		// names whose page it is.
		if (getIntent().getIntExtra("type", 0) == 1) {
			portraitView.setOnClickListener(null);
			((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("nickname") + "的主页");
		}

		/** display user portrait */
		if (EntityHolder.getCurrentEntity() != null) {
            MainActivity.loadImage(avatarPath, portraitView, handler); 
        }
        
		/** init list view with data */
		listView = (ListView)findViewById(R.id.homeActivityList);
		adapter  = new BasePrototypeAdapter(activity, items);
		listView.setAdapter(adapter);
		adapter.setListener(new HomeActivityListener(this));
        
		/** init the popup menu */
		popupDialog = new BasePopupWindow(this, R.layout.popup_stroller, new ServerDeleteClickListener(this));
		
		/** query the prototypes created by current user */
		Map postData = new HashMap();
        postData.put("token", EntityHolder.getCurrentEntity().getToken());
        postData.put("me_create", "是");
        postData.put("user_id", String.valueOf(userId));
        String action = AppConstants.QUERY_PROTOTYPE_ACTION;
		
        // The loader runs on a plain thread. The handler was created with this activity, so its
        // replies are handled on the main thread.
        DataLoader loader = new DataLoader(postData, action, 1, handler, activity);
        loader.setCallback(new LoadPrototypesTask(this));
        Thread thread = new Thread(loader);
		thread.start();
	}

    /**
     * This sends a cancel to SyncService, which matches "syncService_download_cancel". setPackage
     * keeps the intent inside this app.
     */
    public static void cancelDownload(Context context, ChannelInfo item)
    {
    	Intent intent = new Intent();
    	intent.setAction("syncService_download_cancel");
    	intent.setPackage(context.getPackageName());
    	intent.putExtra("item", item);
		// The sync state is set to 0 before sending. Since cancelDownloads only picks items at 1,
		// the same item is not cancelled twice.
		item.setSyncState(0);
    	context.startService(intent);
    }

    /**
     * A null list is ignored. Only items whose sync state is 1 get a cancel intent.
     */
    public static void cancelDownloads(Context context, List items)
	{
		if (items == null) {
			return;
		}
		for (int i=0; i<items.size(); i++) {
			ChannelInfo item = (ChannelInfo)items.get(i);
			if (item.getSyncState() != 1) {
				continue;
			}
			cancelDownload(context, item);
		}
	}
}
