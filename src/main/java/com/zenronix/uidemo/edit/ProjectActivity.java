/*
 * An Android screen that creates or edits one project record. It reads the page mode and prototype
 * id from the launching intent, or from saved state after recreation, and wires the close, save,
 * preview and style click handlers. In update mode it loads the record through the DAO and fills
 * the name, summary, description, flag and icon preview; otherwise it starts from an empty
 * MediaInfo. Image-picker results go through the icon popup and come back in onBitmapSelected,
 * which shows the bitmap and keeps it in currentBitmap.
 */
package com.zenronix.uidemo.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.dao.HomePrototypeDao;
import com.zenronix.uidemo.entity.MediaInfo;
import com.zenronix.uidemo.entity.UserInfo;
import com.zenronix.uidemo.widgets.BitmapCallback;
import com.zenronix.uidemo.widgets.PhotoSelectPopup;

public class ProjectActivity extends Activity implements BitmapCallback{
	
	// 活动页面标签
    private static String logTag = "ProjectActivity";
	// 此活动对象
	Activity activity = this;
    // 打开类型
    String pageState;
	// 原型ID
    private long prototypeId;
    // 数据存储目录
    String dataDir;
	// 项目数据
	MediaInfo project;
	// 所有者
	long ownerId = 0;
	// 预览图
	private ImageView previewImage;
	// 名称
	EditText nameInput;
	// 描述HTML概要
	TextView summaryView;
	// 内容输入框
	EditText contentInput;
	// 标记复选框
	CheckBox flagCheckBox;
	// 得到的图片
	Bitmap currentBitmap;
	// 设置图标弹出框处理器
    PhotoSelectPopup iconPopup;
	// 照片保存路径
	private static String iconPath = 
			Environment.getExternalStorageDirectory() + "/icon.jpg";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_detail);

		// 取得跳转参数
		final Intent intent = getIntent();
		pageState = intent.getStringExtra("page_state");
		// With no extra, the id defaults to 0.
		prototypeId = intent.getLongExtra("prototype_id", 0);
		// After recreation the saved values replace the intent's values, using the same keys that
		// onSaveInstanceState writes.
		if (savedInstanceState != null) {
			Log.d(logTag, "onCreate savedInstanceState");
			// 取得跳转参数
			pageState = savedInstanceState.getString("page_state");
			prototypeId = savedInstanceState.getLong("prototype_id");
		}

		// 关闭页面事件
		Button btnClose = (Button) findViewById(R.id.btn_close_top);
		btnClose.setOnClickListener(new ProjectCloseClickListener(ProjectActivity.this));

		// 不同类型的项目页面显示不同的标签
		TextView txtPageTitle = (TextView) findViewById(R.id.page_title);
		// The literal comes first, so a null pageState falls through to the create title without
		// throwing.
		if ("update".equals(pageState)) {
			txtPageTitle.setText(R.string.text_title_update);
		} else {
			txtPageTitle.setText(R.string.text_title_create);
		}
		
		// 保存事件
		Button btnSave = (Button) findViewById(R.id.btn_save_detail);
		btnSave.setOnClickListener(new ProjectSaveClickListener(ProjectActivity.this));

		// 项目名称
		if (nameInput == null) {
			nameInput = (EditText) activity.findViewById(R.id.project_name);
		}

		// 项目描述
		if (contentInput == null) {
			contentInput = (EditText) activity.findViewById(R.id.forum_reply_input);
		}
		
		if (flagCheckBox == null) {
			flagCheckBox = (CheckBox) activity.findViewById(R.id.project_flag_ckbx);
		}
		
		// 项目图标
		previewImage = (ImageView) findViewById(R.id.project_preview);
		previewImage.setOnClickListener(new ProjectHideKeyboardClickListener(ProjectActivity.this));

		// 题材
		summaryView = (TextView) findViewById(R.id.project_summary);

		// 项目风格
		LinearLayout styleLayout = (LinearLayout) findViewById(R.id.project_style_layout);
		styleLayout.setOnClickListener(new ProjectTypeDialogClickListener(ProjectActivity.this));

		// 原型数据加载
		try {
			// The data directory is per owner: a files dir of /x/files with owner 42 gives
			// /x/files/42/. With no current user it stays at the files root and ownerId stays 0.
			dataDir = this.getFilesDir().getPath() + "/";
			UserInfo currentUser = EntityHolder.getCurrentEntity();
			if (currentUser != null) {
				ownerId = currentUser.getId();
				dataDir += ownerId + "/";
			}

			HomePrototypeDao prototypeDao = new HomePrototypeDao(getAssets(), dataDir);
			// 修改模式参数
			if ("update".equals(pageState)) {
				// 原型数据
				project = prototypeDao.getPrototype("" + prototypeId);
				prototypeDao.close();

				// 有原型时显示
				if (project != null) {
					// The icon path is built from the files root, not from dataDir:
					// files/<prototypePath>/<iconFileName>. A failed decode leaves the layout's
					// default image.
					Bitmap imgBitmap = BitmapFactory.decodeFile(this.getFilesDir() + "/" + project.getPrototypePath() + "/" + project.getIconFileName());
	                if (imgBitmap != null) {
	                    previewImage.setImageBitmap(imgBitmap);
	                }
					
					// 名称
					nameInput.setText(project.getPrototypeName());
					// This puts the cursor after the loaded text.
					nameInput.setSelection(nameInput.getText().length());
					
					// 题材
					summaryView.setText(project.getProjectType());
					
					// 描述
					contentInput.setText(project.getDescription());
					contentInput.setSelection(contentInput.getText().length());
					
					// 年
					if (project.getProjectOpen() > 0) {
						flagCheckBox.setChecked(true);
					} else {
						flagCheckBox.setChecked(false);
					}
					
				}
			} else {
				// 新建的数据
				project = new MediaInfo();
				prototypeDao.close();
			}
		} catch (Exception e) {
			// A load failure is only logged, so the screen stays with whatever was filled before
			// the error, and project can remain null.
			Log.e(logTag, e.toString());
		}
		
		// 初始化设置图标弹出框
        iconPopup = new PhotoSelectPopup(ProjectActivity.this, iconPath);
	}

	/**
	 * The exit animation is set right after finish so it applies to this activity's close.
	 */
	final void closeWithTransition() {
		finish();
		overridePendingTransition(R.anim.hold, R.anim.seek_still_right);
	}

	@Override
	public void finish() {
		// This uses nameInput's window token, so it relies on onCreate having found that view.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard before the window closes, on every exit
		// path.
		imm.hideSoftInputFromWindow(nameInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled; repeats from a held key go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			closeWithTransition();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		// 保存参数
		savedInstanceState.putString("page_state", pageState);
		savedInstanceState.putLong("prototype_id", prototypeId);

		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is passed on whatever its request code, and the popup decides what to
		// handle. Before the popup exists, results are ignored.
		if (iconPopup != null) {
            iconPopup.handleActivityResult(requestCode, resultCode, data);
        }
	}

	@Override
	public final void onBitmapSelected(Bitmap selectedBitmap) {
		// The bitmap is only shown and kept in memory here; nothing writes it to iconPath or saves
		// it with the project.
		previewImage.setImageBitmap(selectedBitmap);
		currentBitmap = selectedBitmap;
	}
}
