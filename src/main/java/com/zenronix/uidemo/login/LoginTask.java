/*
 * Sends a login request off the UI thread and turns the JSON reply into a logged-in user. The
 * account goes under an email or mobile key, chosen by useEmail, and is posted with the password
 * to the login endpoint. When the status ends in "success", a UserInfo is filled, stored as the
 * current entity and saved through LoginActivity, and the activity closes. Failures are posted to
 * the activity's handler as NetworkErrorTask or ServerErrorTask. cancel() and isCancelled()
 * synchronize on the task, so the flag set from one thread is seen by the worker.
 */
package com.zenronix.uidemo.login;

import android.util.Log;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.config.ApiUrls;
import com.zenronix.uidemo.entity.UserInfo;
import com.zenronix.uidemo.home.MainActivity;
import com.zenronix.uidemo.util.HttpHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginTask implements Runnable {
	boolean cancelled;
	final LoginActivity activity;
	String account, password;
	boolean useEmail;
	/**
	 * Created inside run, so it stays null until the worker starts; cancel() checks for that.
	 */
	HttpHelper client;

	LoginTask(LoginActivity activity, String account, String password, boolean useEmail) {
		this.activity = activity;
		this.account = account;
		this.password = password;
		this.useEmail = useEmail;
	}

	private synchronized boolean isCancelled() {
		return cancelled;
	}

	public final synchronized void cancel() {
		cancelled = true;
		// The worker thread may not have made its client yet.
		if (client != null)
			client.cancel();
	}

	@Override
	public final void run() {
		client = new HttpHelper();
		Map<String, Object> params = new HashMap<String, Object>();
		// The account is trimmed before sending, but the password is sent exactly as typed.
		if (useEmail)
			params.put("email", account.trim());
		else
			params.put("mobile", account.trim());
		params.put("passwords", password);

		String ret = client.post(ApiUrls.loginUrl, params);

		if (ret == null) {
			// A null reply after cancel() is expected because cancel aborts the client, so the
			// error is shown only when no cancel was requested.
			if (!isCancelled())
				activity.handler.post(new NetworkErrorTask(this));
		} else {
			try {
				JSONObject json = new JSONObject(ret);
				String status = json.getString("status");
				// Any status whose text ends in "success" counts: "login_success" passes, while
				// "success_pending" does not.
				if (status.endsWith("success")) {
					// getString, getLong and getInt throw JSONException when a key is missing,
					// which lands in the catch below; the two optString reads yield empty text
					// instead.
					UserInfo userInfo = new UserInfo();
					userInfo.setId(json.getLong("user_id"));
					userInfo.setName(json.getString("token"));
					userInfo.setEmail(json.getString("nickname"));
					userInfo.setPhone(json.getString("post"));
					userInfo.setAddress(json.optString("email"));
					userInfo.setAvatar(json.optString("mobile"));
					userInfo.setLevel(json.getInt("portrait_version"));

					EntityHolder.setCurrentEntity(userInfo);
					LoginActivity.saveLoginInfo(ret, activity, account.trim());
					MainActivity.reloadRequested = true;
					activity.dismissProgressDialog();
					activity.closeWithAnimation();
				} else
					activity.handler.post(new ServerErrorTask(this, json));
			} catch (JSONException e) {
				// A malformed reply, or one missing a required key, is reported to the user as a
				// network error.
				Log.e(LoginActivity.TAG, e.toString());
				activity.handler.post(new NetworkErrorTask(this));
			}
		}
	}
}
