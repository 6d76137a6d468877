/*
 * Save handler for the profile screen. It compares the edited values with the current entity and
 * then either submits the changes or simply closes the screen. A submit adds the token, starts
 * UserInfoUpdateThread and shows the progress dialog, and the reply arrives in UserInfoHandler.
 */
package com.zenronix.uidemo.settings;

import android.view.View;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.util.FileHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends only the fields that differ from the current entity: "post" for the job text against
 * getPhone(), "nickname" against getEmail(), and "portrait" when the avatar changed.
 */
final class SaveClickListener implements View.OnClickListener {

	final UserInfoSettingActivity activity;

	SaveClickListener(UserInfoSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		boolean needChange = false;
		String job = this.activity.jobText.getText().toString();
		String nickname = this.activity.nicknameEdit.getText().toString();
		Map data = new HashMap<String, String>();

		// 意味着有改变
		if (!EntityHolder.getCurrentEntity().getPhone()
				.equals(job)) {
			needChange = true;
			data.put("post", job);
		}
		if (!EntityHolder.getCurrentEntity().getEmail()
				.equals(nickname)) {
			needChange = true;
			data.put("nickname", nickname);
		}
		// avatarChanged is set by onBitmapSelected when the user picks a new photo.
		if (this.activity.avatarChanged == true) {
			needChange = true;
			// 读取头像文件并转成base64
			File avatarFile = new File(this.activity.tempAvatarPath);
			// If the temp file is missing, needChange stays true but no portrait is added, so the
			// request may carry only the token.
			if (avatarFile.exists()) {
				byte[] buffer = FileHelper.readBytes(avatarFile);
				data.put("portrait",
						android.util.Base64.encodeToString(buffer,
								android.util.Base64.DEFAULT));
			}

		}

		if (needChange) {
			// 提交变更
			data.put("token", EntityHolder.getCurrentEntity()
					.getName());
			// The progress dialog is not cancelable, so the user waits until UserInfoHandler
			// dismisses it, which every reply code does.
			new UserInfoUpdateThread(this.activity, data).start();
			// 显示loading
			this.activity.progressDialog.setMessage("提交中...");
			this.activity.progressDialog.show();
		} else {
			// 直接返回
			this.activity.finish();
		}

	}

}
