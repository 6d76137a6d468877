/*
 * Account settings screen that shows the bound email and phone of the current entity and opens
 * bind, third-party bind, password and logout actions through separate listener classes, each
 * built with this activity. The static logout helper is the exit path that stops SyncService and
 * returns to MainActivity. A handler and a progress dialog are kept for work done off the UI
 * thread.
 */
package com.zenronix.uidemo.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.home.MainActivity;
import com.zenronix.uidemo.home.SyncService;
import com.zenronix.uidemo.login.LoginActivity;

public class AccountSettingActivity extends Activity {
	Handler handler = new AccountHandler(this);
	ProgressDialog progressDialog;
	Activity self = this;

	// Stops syncing, clears the stored login and returns to the main screen.
	static void logout(AccountSettingActivity activity) {
		activity.stopService(new Intent(activity, SyncService.class));
		LoginActivity.logout(activity.self);
		Intent intent = new Intent(activity.self, MainActivity.class);
		// With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task has the screens
		// above it finished and gets this intent itself instead of being recreated.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("type", 2);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.account_setting_activity);
		backButton = (Button) findViewById(R.id.backButton);
		backButton.setOnClickListener(new AccountBackListener(this));

		emailRow = findViewById(R.id.nicknameRow);
		emailText = (TextView) findViewById(R.id.nicknameText);
		emailRow.setOnClickListener(new BindEmailListener(this));

		phoneRow = findViewById(R.id.phoneNumberRow);
		phoneText = (TextView) findViewById(R.id.phoneText);
		phoneRow.setOnClickListener(new BindPhoneListener(this));

		// The entity keeps the email in address and the mobile number in avatar, as LoginTask
		// fills them. With no logged-in entity, both texts stay as the layout sets them.
		if (EntityHolder.getCurrentEntity() != null) {
			emailText.setText(EntityHolder.getCurrentEntity().getAddress());
			phoneText.setText(EntityHolder.getCurrentEntity().getAvatar());
		}

		otherBindText = (TextView) findViewById(R.id.emailText);
		otherBindText.setOnClickListener(new OtherBindListener(this));

		passwordText = (TextView) findViewById(R.id.passwordText);
		passwordText.setOnClickListener(new ChangePwdListener(this));

		logoutButton = (Button) findViewById(R.id.logoutButton);
		logoutButton.setOnClickListener(new LogoutClickListener(this));

		progressDialog = new ProgressDialog(self);
		// Being non-cancelable, the dialog can only be closed from code, not with the back key or
		// a touch outside it.
		progressDialog.setCancelable(false);
	}

	private Button backButton;
	private View emailRow;
	private TextView emailText;
	private View phoneRow;
	private TextView phoneText;
	private TextView otherBindText;
	private TextView passwordText;
	private Button logoutButton;
}
