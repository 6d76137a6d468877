/*
 * Comment-writing screen that reads its target prototype, parent comment and picture from the
 * saved state or the launching intent. It wires the listeners that count text, submit and send,
 * and manages four share-platform toggles. Toggle state is kept in two places in step: checkedMap
 * and the icon's drawable level, where 1 means selected. Each of the four platform icons starts
 * selected if the user's sync preferences hold a value for it. shareToPlatforms reads only the
 * drawable level, so sharing follows a toggle only if the toggle updates the level.
 */
package com.zenronix.uidemo.show;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.login.LoginActivity;

import java.util.HashMap;
import java.util.Map;

public class AddCommentActivity extends Activity {

	/** 提交评论按钮，在屏幕右上角 */
	private Button submitButton;

	/** 编辑评论内容的输入框 */
	EditText commentEdit;

	/** 输入评论字数的文本，格式类似"16/140" */
	TextView countText;

	/** 此Activity所对应的原型的ID */
	long prototypeId;

	/** 点击后发送评论 */
	private TextView sendText;

	/** 父级评论的ID */
	int parentId;

	/** 分享平台图标：本应用、腾讯微博、QQ空间、新浪微博、豆瓣 */
	private ImageView shareIconOne;
	private ImageView shareIconTwo;
	private ImageView shareIconThree;
	private ImageView shareIconFour;
	private ImageView shareIconFive;

	// 状态
	Map<ImageView, Boolean> checkedMap = new HashMap<ImageView, Boolean>(5);

	// 平台名
	Map<ImageView, String> platformNames = new HashMap<ImageView, String>(5);

	/** 缩略图文件名 */
	String pictureName;

	/** 代表当前Activity上下文的实例 */
	Activity context = this;

	/** 进度提示框 */
	ProgressDialog progressDialog;

	/** 消息处理器 */
	Handler handler = new AddCommentMessageHandler(this);

	/** 平台切换的事件监听器 */
	private View.OnClickListener shareClickListener = new PlatformToggleListener(this);

	/** 关闭进度提示框 */
	void dismissProgressDialog() {
		// Does nothing if the dialog was never created.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/** 将评论内容分享到图标处于选中状态的平台 */
	void shareToPlatforms(String text) {
		// Every selected platform gets the same text, site and image; the image is expected at
		// <files dir>/<user ID>.jpg.
		Platform.ShareParams shareParams = new Platform.ShareParams();
		shareParams.setText(text);
		shareParams.setSite(getResources().getString(R.string.share_site));
		shareParams.setSiteUrl("http://www.share-site.example/");
		shareParams.setImagePath(getFilesDir().getPath() + "/" + EntityHolder.getCurrentEntity().getUserId() + ".jpg");
		for (ImageView icon : platformNames.keySet()) {
			// Level 1 marks a selected icon; each match gets its own ShareLogListener before share
			// is called.
			if (icon.getDrawable().getLevel() == 1) {
				Platform platform = ShareSDK.getPlatform(platformNames.get(icon));
				platform.setPlatformActionListener(new ShareLogListener(this, platform));
				platform.share(shareParams);
			}
		}
	}

	/** 显示进度提示框 */
	void showProgressDialog() {
		// Created on first use and reused on later calls.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
		}
		progressDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_comment);
		//先恢复一下登录状态，保险起见
		if (EntityHolder.getCurrentEntity() == null) {
			LoginActivity.restoreLoginState(context);
		}

		// 是否有缓存参数的判断
		if (savedInstanceState != null) {
			prototypeId = savedInstanceState.getLong("prototype_id", 0);
			pictureName = savedInstanceState.getString("picture_name");
			parentId = savedInstanceState.getInt("parent_id", 0);
		} else {
			Intent intent = getIntent();
			prototypeId = intent.getLongExtra("prototype_id", 0);
			pictureName = intent.getStringExtra("picture_name");
			parentId = intent.getIntExtra("parent_id", 0);
		}

		// 提交评论按钮，在屏幕右上角
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(new AddCommentFinishListener(this));

		// 编辑评论内容的输入框
		commentEdit = (EditText) findViewById(R.id.comment_content);

		// 输入评论字数的文本
		countText = (TextView) findViewById(R.id.text_limit);
		// Initial count before any typing; CommentLengthWatcher is attached to the edit box just
		// below.
		countText.setText("0/140");

		commentEdit.addTextChangedListener(new CommentLengthWatcher(this));

		// 点击后发送评论
		sendText = (TextView) findViewById(R.id.button_at);
		sendText.setOnClickListener(new SendCommentClickListener(this));

		// 本应用，不对应第三方平台
		shareIconOne = (ImageView) findViewById(R.id.ic_platform_one);

		// 腾讯微博
		shareIconTwo = (ImageView) findViewById(R.id.ic_platform_two);
		shareIconTwo.setOnClickListener(shareClickListener);

		// QQ空间
		shareIconThree = (ImageView) findViewById(R.id.ic_platform_three);
		shareIconThree.setOnClickListener(shareClickListener);

		// 新浪微博
		shareIconFour = (ImageView) findViewById(R.id.ic_platform_four);
		shareIconFour.setOnClickListener(shareClickListener);

		// 豆瓣
		shareIconFive = (ImageView) findViewById(R.id.ic_platform_five);
		shareIconFive.setOnClickListener(shareClickListener);

		checkedMap.put(shareIconOne, false);
		checkedMap.put(shareIconTwo, false);
		checkedMap.put(shareIconThree, false);
		checkedMap.put(shareIconFour, false);
		checkedMap.put(shareIconFive, false);

		platformNames.put(shareIconOne, "");
		platformNames.put(shareIconTwo, TencentWeibo.NAME);
		platformNames.put(shareIconThree, QZone.NAME);
		platformNames.put(shareIconFour, SinaWeibo.NAME);
		platformNames.put(shareIconFive, Douban.NAME);

		// The preferences file name is the user ID plus "syn", so ID 42 gives "42syn". A non-null
		// string stored under a platform name marks that platform as synced.
		SharedPreferences syn = getSharedPreferences(EntityHolder.getCurrentEntity().getUserId() + "syn", Context.MODE_PRIVATE);// 当前用户的分享平台同步设置
		String tencentWeibo = syn.getString(TencentWeibo.NAME, null);
		String qZone = syn.getString(QZone.NAME, null);
		String douban = syn.getString(Douban.NAME, null);
		String sinaWeibo = syn.getString(SinaWeibo.NAME, null);

		// Each synced platform is set selected in both checkedMap and the drawable level.
		if (tencentWeibo != null) {
			checkedMap.put(shareIconTwo, true);
			shareIconTwo.setImageLevel(1);
		}

		if (qZone != null) {
			checkedMap.put(shareIconThree, true);
			shareIconThree.setImageLevel(1);
		}
		if (douban != null) {
			checkedMap.put(shareIconFive, true);
			shareIconFive.setImageLevel(1);
		}
		if (sinaWeibo != null) {
			checkedMap.put(shareIconFour, true);
			shareIconFour.setImageLevel(1);
		}
		// The SDK is initialised after the icons are set up and is stopped in onDestroy.
		ShareSDK.initSDK(context);
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();

		ShareSDK.stopSDK(context);
	}



	/**
	 * 当Activity被系统回收时，暂时保存一部分字段
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {

		// Uses the same keys that onCreate reads back when savedInstanceState is not null.
		savedInstanceState.putLong("prototype_id", prototypeId);
		savedInstanceState.putInt("parent_id", parentId);
		savedInstanceState.putString("picture_name", pictureName);

		super.onSaveInstanceState(savedInstanceState);
	}

	
	
}
