/*
 * Background thread that posts the collected profile changes to the update URL and reports the
 * outcome to the activity's handler as message codes that UserInfoHandler understands.
 */
package com.zenronix.uidemo.settings;

import android.os.Bundle;
import android.os.Message;

import com.zenronix.uidemo.config.ApiUrls;
import com.zenronix.uidemo.util.HttpHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoUpdateThread extends Thread {

	private Map params;
	final UserInfoSettingActivity activity;

	public UserInfoUpdateThread(UserInfoSettingActivity activity,
			Map params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public final void run() {
		String content = new HttpHelper()
				.post(ApiUrls.updateUserUrl, this.params);
		// A null reply is treated as a communication error and reported as code 0.
		if (content == null) {
			this.activity.handler.sendEmptyMessage(0);
			return;
		}

		try {
			// 解析json
			JSONObject json = new JSONObject(content);

			// 判断是否更新成功
			if (json.getString("status").equals("success")) {
				this.activity.handler.sendEmptyMessage(1);
			} else {
				Message message = this.activity.handler
						.obtainMessage();
				message.what = -1;
				Bundle data = new Bundle();
				data.putString("content",
						json.getString("content"));
				message.setData(data);

				// 发送错误信息
				this.activity.handler.sendMessage(message);
			}
		} catch (JSONException e) {
			// A malformed body, or a missing status or content key, is also reported as code 0, so
			// the dialog is still dismissed.
			e.printStackTrace();
			this.activity.handler.sendEmptyMessage(0);
		}
	}

}
