package com.zenronix.uidemo.settings;

import android.os.Bundle;
import android.os.Message;

import com.zenronix.uidemo.util.HttpHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码线程
 * 
 */
final class ChangePwdRequestThread extends Thread {

	final ChangePwdActivity activity;
	private Map params;
	private String action;

	public ChangePwdRequestThread(final ChangePwdActivity activity, final Map params, final String action) {
		super();
		this.activity = activity;
		this.params = params;
		this.action = action;
	}

	/**
	 * Same reply protocol as the handler expects: 0, 1, or -1 with "content". Unlike the account
	 * update, success leaves the held entity unchanged. A JSON error sends 0.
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
				activity.handler.sendEmptyMessage(1);// 成功
			} else {
				Message msg = activity.handler.obtainMessage();
				msg.what = -1;// 返回错误

				Bundle data = new Bundle();
				data.putString("content", jsonObject.getString("content"));

				msg.setData(data);
				activity.handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(0);// 网络错误
		}
	}
}
