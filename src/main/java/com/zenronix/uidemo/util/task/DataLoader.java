/*
 * Posts params to url and reports the outcome through a Handler: messages carry status, and
 * callback Runnables are posted so they run on the handler's thread. Set the callback before run
 * starts. On success the JSON goes to the callback. A null response, a status other than success,
 * or JSON that cannot be read each send a message and post a Runnable that calls onComplete.
 */
package com.zenronix.uidemo.util.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenronix.uidemo.util.HttpHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class DataLoader implements Runnable {
	private Map params;
	private String url;
	private int errorOffset;
	private Handler handler;
	Context context;

	JsonCallback callback;

	public DataLoader(Map params, String url, int errorOffset, Handler handler, Context ctx) {
		this.params = params;
		this.url = url;
		this.errorOffset = errorOffset;
		this.handler = handler;
		this.context = ctx;
	}

	public final void setCallback(JsonCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		String result = new HttpHelper().post(this.url, this.params);
		JSONObject json;
		if (result == null) {
			// Message 0 marks a null response.
			this.handler.sendEmptyMessage(0);
			if (this.callback != null) {
                this.handler.post(new NullResponseCallback(this));
            }
		} else {
			try {
				json = new JSONObject(result);
				if (json.getString("status").equals("success")) {
					if (this.callback != null) {
						this.callback.setData(json);
						this.handler.post(this.callback);
					}
				} else {
					// Code 001 also posts LoginRedirect, before the error message is sent.
					if (json.optString("code", "").equals("001")) {
						this.handler.post(new LoginRedirect(this));
					}
					Message msg = this.handler.obtainMessage();
					// With errorOffset 2, what is -2. If the content key is missing, getString
					// throws and the parse-error branch runs.
					msg.what = 0 - this.errorOffset;
					Bundle bundle = new Bundle();
					bundle.putString("content", json.getString("content"));
					msg.setData(bundle);
					this.handler.sendMessage(msg);
					if (this.callback != null) {
                        this.handler.post(new ErrorCallback(this));
                    }
				}
			} catch (JSONException err) {
				if (this.callback != null) {
                    this.handler.post(new ParseErrorCallback(this));
                }
				Message msgJE = this.handler.obtainMessage();
				msgJE.getData().putString("content", "服务器数据异常");
				msgJE.what = -1;
				this.handler.sendMessage(msgJE);
				Log.e("LoadDataThread", err.toString());
			}
		}
	}
}
