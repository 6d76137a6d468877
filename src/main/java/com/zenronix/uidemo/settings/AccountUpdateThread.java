package com.zenronix.uidemo.settings;

import android.os.Bundle;
import android.os.Message;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.util.HttpHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号设置请求线程
 * 
 */
final class AccountUpdateThread extends Thread {

	final AccountSettingActivity activity;
	
	private Map params;
	private String action;

	public AccountUpdateThread(final AccountSettingActivity activity, final Map params, final String action) {
		super();
		this.activity = activity;
		this.params = params;
		this.action = action;
	}

	/**
	 * Reports through activity.handler. A null response sends 0, a "success" status sends 1, and
	 * any other status sends -1 with the server "content" in the Bundle. If the JSON is malformed
	 * or a key is missing, the stack trace is printed and 0 is sent.
	 */
	@Override
	public final void run() {
		HttpHelper httpHelper = new HttpHelper();

		String response = httpHelper.post(action, params);

		if (response == null) {
			activity.handler.sendEmptyMessage(0);// 网络错误
			return;
		}

		try {
			JSONObject jsonObject = new JSONObject(response);
			String status = jsonObject.getString("status");

			if (status.equals("success")) {
				
				// The held entity is cleared before message 1 is sent, so the handler already sees
				// it cleared.
				EntityHolder.setCurrentEntity(null);
				
				activity.handler.sendEmptyMessage(1);
			} else {
				Message msg = activity.handler.obtainMessage();
				msg.what = -1;

				Bundle data = new Bundle();
				data.putString("content", jsonObject.getString("content"));

				msg.setData(data);
				activity.handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(0);
		}
	}
}
