/*
 * Posts form parameters to a URL off the UI thread and reports the outcome to the activity's
 * handler as a message code. No response or an unparsable reply gives 0, a status of success gives
 * the caller's success code, and any other status gives the negated code with the server's content
 * text in the message bundle.
 */
package com.zenronix.uidemo.base;

import android.os.Bundle;
import android.os.Message;

import com.zenronix.uidemo.util.HttpHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SendCodeThread extends Thread {
	final UserInfoBaseActivity activity;
	private Map params;
	private String url;
	private int successCode;

	public SendCodeThread(UserInfoBaseActivity activity, Map params,
			String url, int successCode) {
		super();
		this.activity = activity;
		this.params = params;
		this.url = url;
		this.successCode = successCode;
	}

	@Override
	public final void run() {
		HttpHelper httpHelper = new HttpHelper();
		String result = httpHelper.post(url, params);

		if (result == null) {
			activity.handler.sendEmptyMessage(0);
		} else {
			try {
				JSONObject jsonResult = new JSONObject(result);
				if (jsonResult.getString("status").equals("success")) {
					activity.handler.sendEmptyMessage(successCode);
				} else {
					Message msg = activity.handler.obtainMessage();
					// With success code 1 this is -1, the one failure code ActivityHandler toasts
					// directly; other negated codes reach the activity's handleMessage.
					msg.what = 0 - successCode;
					Bundle data = new Bundle();
					data.putString("content", jsonResult.getString("content"));
					msg.setData(data);
					activity.handler.sendMessage(msg);
				}
			} catch (JSONException e) {
				// A reply that is not valid JSON or lacks the expected fields is reported as 0, so
				// the progress dialog closes.
				e.printStackTrace();
				activity.handler.sendEmptyMessage(0);
			}
		}
	}
}
