/*
 * Main-thread handler for the profile update reply from UserInfoUpdateThread. Code 0 is a
 * communication error, 1 is success, and -1 is a rejection with the server's content message.
 * Every branch dismisses the progress dialog.
 */
package com.zenronix.uidemo.settings;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.entity.UserInfo;
import com.zenronix.uidemo.util.FileHelper;

final class UserInfoHandler extends Handler {

	final UserInfoSettingActivity activity;
	
	UserInfoHandler(UserInfoSettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.activity.progressDialog.dismiss();
			Toast.makeText(this.activity.activity,
					"通信出错", Toast.LENGTH_SHORT)
					.show();
			break;
		case 1:
			// 提示修改成功
			Toast.makeText(this.activity.activity, "修改成功",
					Toast.LENGTH_SHORT).show();

			// 同步本地的用户资料
			UserInfo info = EntityHolder.getCurrentEntity();
			// On success the local entity is updated from the edit fields in the same way
			// SaveClickListener compared them: the name box goes to email and the job text goes to
			// phone.
			info.setEmail(this.activity.nicknameEdit.getText()
					.toString());
			info.setPhone(this.activity.jobText.getText()
					.toString());

			// 更新头像
			if (this.activity.avatarChanged) {
				// The picked image replaces the saved avatar only after the server accepts the
				// update.
				FileHelper.moveOrCopyFile(
						this.activity.tempAvatarPath, this.activity.avatarPath,
						true);
			}

			this.activity.progressDialog.dismiss();
			// 返回到设置页面
			Intent intent = new Intent(this.activity,
					SettingMainActivity.class);
			// CLEAR_TOP together with SINGLE_TOP brings back the existing settings screen instead
			// of stacking a new one, and finish then removes this screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			this.activity.startActivity(intent);
			this.activity.finish();
			break;
		case -1:
			this.activity.progressDialog.dismiss();
			// 返回错误原因
			Toast.makeText(this.activity.activity,
					msg.getData().getString("content"),
					Toast.LENGTH_SHORT).show();
		default:
			break;
		}
	}

}
