package com.zenronix.uidemo.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.config.AppConstants;
import com.zenronix.uidemo.home.HomeActivity;
import com.zenronix.uidemo.login.LoginActivity;
import com.zenronix.uidemo.widgets.BitmapCallback;
import com.zenronix.uidemo.widgets.PhotoSelectPopup;

import java.io.File;

/**
 * Edits the current user's name line, the job text and the avatar. Changes are sent by
 * SaveClickListener, and the reply comes back through UserInfoHandler.
 */
public class UserInfoSettingActivity extends Activity implements
		BitmapCallback {
	private Button backButton;
	ImageView avatarView;
	PhotoSelectPopup photoPicker;
	String avatarPath;
	String tempAvatarPath;

	private View avatarItem;
	EditText nicknameEdit;
	private View jobItem;
	TextView jobText;
	private Button saveButton;
	Activity activity = this;
	ProgressDialog progressDialog;
	boolean avatarChanged = false;
	Handler handler = new UserInfoHandler(this);

	@Override
	public final void onBitmapSelected(Bitmap bitmap) {
		this.avatarView.setImageBitmap(bitmap);
		this.avatarChanged = true;
		HomeActivity.uploadPortrait(this.tempAvatarPath, this.avatarPath,
				this.handler, this.activity);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (this.photoPicker != null) {
			this.photoPicker.handleActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_us);

		// if the user is not login, we must try to restore the login
		if (EntityHolder.getCurrentEntity() == null) {
			LoginActivity.restoreLoginState(this.activity);
		}
		
		// init temp avatar path
		this.tempAvatarPath = AppConstants.externalStoragePath + "/"
				+ String.valueOf(System.currentTimeMillis());
		// compute current id portrait path
		this.avatarPath = this.getFilesDir() + "/"
				+ EntityHolder.getCurrentEntity().getId() + ".jpg";

		this.backButton = (Button) this.findViewById(R.id.buttonBack);
		// add back button
		this.backButton
				.setOnClickListener(new UserInfoBackListener(this));

		this.avatarView = (ImageView) this.findViewById(R.id.headIcon);
		// init the photo picker
		this.photoPicker = new PhotoSelectPopup(this, this.tempAvatarPath);

		// add photo listener
		this.avatarItem = this.findViewById(R.id.itemPhoto);
		this.avatarItem.setOnClickListener(new PhotoPickListener(this));

		// load portrait
		File file = new File(this.avatarPath);
		// A cached file is decoded on the main thread; otherwise the avatar is fetched in the
		// background and the file is written for next time.
		if (file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(this.avatarPath);
			this.avatarView.setImageBitmap(bitmap);
		} else {
			new AvatarDownloadThread(this).start();
		}

		// init nickname edit
		this.nicknameEdit = (EditText) this.findViewById(R.id.textUserName);
		this.nicknameEdit.setText(EntityHolder.getCurrentEntity().getEmail());
		// Puts the cursor after the last character of the prefilled text.
		this.nicknameEdit.setSelection(EntityHolder.getCurrentEntity()
				.getEmail().length());

		// init job item
		this.jobItem = this.findViewById(R.id.itemGender);
		this.jobItem.setOnClickListener(new JobPickListener(this));

		// init job text
		this.jobText = (TextView) this.findViewById(R.id.textGenderValue);
		this.jobText
				.setText(EntityHolder.getCurrentEntity().getPhone());

		// init save button
		this.saveButton = (Button) this.findViewById(R.id.buttonSave);
		this.saveButton.setOnClickListener(new SaveClickListener(this));

		// init progress dialog
		this.progressDialog = new ProgressDialog(this.activity);
		// The dialog cannot be dismissed by the user; only the handler messages close it.
		this.progressDialog.setCancelable(false);
	}
}
