/*
 * Binds an email address or a phone number to the logged-in account, in the mode held by bindType,
 * which comes from the launching intent or the saved state. initViews labels the screen for that
 * mode and attaches the back, send-code and submit listeners. submitBind checks the code and the
 * account format, then starts SendCodeThread with 2 and shows a progress dialog. handleMessage
 * closes that dialog and either toasts the server's content on -2, or on 2 writes the account into
 * the current entity and finishes.
 */
package com.zenronix.uidemo.settings;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.base.SendCodeThread;
import com.zenronix.uidemo.base.UserInfoBaseActivity;
import com.zenronix.uidemo.config.ApiUrls;
import com.zenronix.uidemo.util.ToastUtil;
import com.zenronix.uidemo.util.InputValidator;

import java.util.HashMap;
import java.util.Map;

public class EmailOrPhoneBindActivity extends UserInfoBaseActivity {
	private TextView titleText;
	Activity self = this;
	/**
	 * Holds bindTypeEmail or bindTypePhone; it is set in onCreate before initViews reads it.
	 */
	int bindType = 0;
	private final int bindTypeEmail = 0;
	private final int bindTypePhone = 1;
	private Button confirmButton;
	private Button backButton;

	// Validates the input and sends the bind request with the verification code.
	static void submitBind(EmailOrPhoneBindActivity activity) {
		String code = activity.codeInput.getText().toString();
		// An empty code shows a toast and sends nothing; the account format is checked only after
		// this.
		if (code != null && !code.equals("")) {
			String account = activity.accountView.getText().toString();
			Map<String, Object> params = new HashMap<String, Object>();
			// The mode picks both the validator and the request key; a bindType other than 0 or 1
			// sends only the code and the token.
			if (activity.bindType == activity.bindTypeEmail) {
				if (!InputValidator.isEmail(account)) {
					ToastUtil.showWarning(activity.self, "请输入正确的邮箱地址");
					return;
				}
				params.put("email", account);
			} else if (activity.bindType == activity.bindTypePhone) {
				if (!InputValidator.isPhone(account)) {
					ToastUtil.showWarning(activity.self, "请输入正确的手机号码");
					return;
				}
				params.put("mobile", account);
			}
			params.put("identifying_code", code);
			// A logged-in entity must exist, because its token identifies the account being bound.
			params.put("token", EntityHolder.getCurrentEntity().getToken());
			new SendCodeThread(activity, params, ApiUrls.bindAccountUrl, 2).start();
			activity.progressDialog.setTitle("提交中...");
			activity.progressDialog.show();
		} else {
			Toast.makeText(activity.self, "验证码不能为空", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected final void initViews() {
		// sendButton, labelView and accountView used below are inherited from
		// UserInfoBaseActivity.
		super.initViews();
		backButton = (Button) findViewById(R.id.backButton);
		backButton.setOnClickListener(new BindCancelListener(this));

		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(R.string.id_register_bind);

		confirmButton = (Button) findViewById(R.id.submitButton);
		confirmButton.setOnClickListener(new BindSubmitListener(this));
		sendButton.setOnClickListener(new BindAccountClickListener(this));
		sendButton.setText("发送验证码");

		// Any bindType other than bindTypeEmail gets the phone labels.
		if (bindType == bindTypeEmail) {
			titleText.setText(R.string.id_register_bind_email);
			labelView.setText(R.string.id_email);
			accountView.setHint(R.string.id_email);
		} else {
			titleText.setText(R.string.id_register_bind_phone);
			labelView.setText(R.string.id_phone);
			accountView.setHint(R.string.id_phone);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.email_or_phone_bind_activity);

		// After recreation the saved mode wins. On a first launch the intent must carry extras,
		// and a missing bindType key reads as 0, which means email.
		if (savedInstanceState != null)
			bindType = savedInstanceState.getInt("bindType");
		else
			bindType = getIntent().getExtras().getInt("bindType");

		// This runs only after bindType is known, because initViews picks its labels from it.
		initViews();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saving the mode keeps the same screen after recreation, for example on rotation.
		outState.putInt("bindType", bindType);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected final void handleMessage(Message msg) {
		Bundle bundle;
		switch (msg.what) {
		case -2:
			progressDialog.dismiss();
			bundle = msg.getData();
			Toast.makeText(self, bundle.getString("content"), Toast.LENGTH_SHORT).show();
			break;
		// On success the entity is updated locally from the field, email into address and phone
		// into avatar, matching how LoginTask fills them.
		case 2:
			progressDialog.dismiss();
			String account = accountView.getText().toString();
			if (bindType == bindTypeEmail)
				EntityHolder.getCurrentEntity().setAddress(account);
			else if (bindType == bindTypePhone)
				EntityHolder.getCurrentEntity().setAvatar(account);
			ToastUtil.showMessage(self, "绑定成功");
			finish();
			break;
		default:
			break;
		}
	}
}
