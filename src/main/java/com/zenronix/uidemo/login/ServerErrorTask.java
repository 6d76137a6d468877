/*
 * Runs on the login activity's handler to close the progress dialog and toast the server's
 * "content" text, which is empty when that key is missing.
 */
package com.zenronix.uidemo.login;

import org.json.JSONObject;

import com.zenronix.uidemo.util.ToastUtil;

final class ServerErrorTask implements Runnable {
	final LoginTask ref;
	final JSONObject json;

	ServerErrorTask(LoginTask task, JSONObject json) {
		this.ref = task;
		this.json = json;
	}

	@Override
	public final void run() {
		ref.activity.dismissProgressDialog();
		ToastUtil.showMessage(ref.activity, json.optString("content"));
	}
}
