/*
 * Lets the user change the password. onCreate binds three inputs plus back and submit buttons,
 * with each click handled by its own listener class. submit checks the old and new passwords in
 * order, then starts ChangePwdRequestThread with the token and both passwords and shows a
 * non-cancelable progress dialog. onPasswordChanged closes that dialog and the screen. The inputs
 * are package-visible so the static helpers can read them.
 */
package com.zenronix.uidemo.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class ChangePwdActivity extends Activity {
	ProgressDialog progressDialog;
	Handler handler = new ChangePwdHandler(this);
	Activity self = this;

	/**
	 * Dismisses the dialog and closes the screen. The entity holds no password, so it stays as it
	 * is.
	 */
	static void onPasswordChanged(ChangePwdActivity activity) {
		activity.progressDialog.dismiss();
		activity.finish();
	}

	// Validates the inputs and sends the password change request.
	static void submit(ChangePwdActivity activity) {
		String oldPwd = activity.oldPwdInput.getText().toString();
		String newPwd = activity.newPwdInput.getText().toString();
		String confirmPwd = activity.confirmPwdInput.getText().toString();
		// The checks run in order: empty old password, then empty new password, then fewer than
		// six characters, then a confirmation mismatch; each failure shows one toast and sends
		// nothing.
		if (oldPwd != null && !oldPwd.equals("")) {
			if (newPwd != null && !newPwd.equals("")) {
				// For example, "12345" (5 chars) is rejected and "123456" passes.
				if (newPwd.length() < 6) {
					Toast.makeText(activity.self, "密码至少需要6位", Toast.LENGTH_SHORT).show();
				} else if (!newPwd.equals(confirmPwd)) {
					Toast.makeText(activity.self, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
				} else {
					Map<String, Object> params = new HashMap<String, Object>();
					// A current entity must be set here, since its token authorizes the request.
					params.put("token", EntityHolder.getCurrentEntity().getToken());
					params.put("passwords", oldPwd);
					params.put("new_passwords", newPwd);
					new ChangePwdRequestThread(activity, params, ApiUrls.updatePasswordsUrl).start();
					activity.progressDialog.setMessage("提交中...");
					activity.progressDialog.show();
				}
			} else {
				Toast.makeText(activity.self, "新密码不能为空", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity.self, "原密码不能为空", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.change_pwd_activity);
		backButton = (Button) findViewById(R.id.backButton);
		backButton.setOnClickListener(new ChangePwdCancelListener(this));

		oldPwdInput = (EditText) findViewById(R.id.oldPwdInput);
		newPwdInput = (EditText) findViewById(R.id.newPwdInput);
		confirmPwdInput = (EditText) findViewById(R.id.confirmPwdInput);
		submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setOnClickListener(new ChangePwdSubmitListener(this));

		progressDialog = new ProgressDialog(self);
		// Not cancelable, so only code such as onPasswordChanged closes it.
		progressDialog.setCancelable(false);
	}

	EditText oldPwdInput;
	EditText newPwdInput;
	EditText confirmPwdInput;
	private Button submitButton;
	private Button backButton;
}
