/*
 * Main settings screen. onCreate finds the views and attaches one listener object per control.
 * onResume chooses between the logged-out and logged-in panels based on EntityHolder's current
 * entity, then refills the name, the subtitle and the avatar. The WiFi switch reads and writes a
 * boolean in its own preferences file, and it is on by default. The activity and tipView fields
 * are package-visible so the listener classes in this package can use them as an Intent context
 * and hide the upgrade tip.
 */
package com.zenronix.uidemo.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.entity.UserInfo;
import com.zenronix.uidemo.home.MainActivity;
import com.zenronix.uidemo.widgets.SwitchButton;

public class SettingMainActivity extends Activity {

	private Button backButton;
	private View profileItem;
	private View loggedInPanel;
	private SwitchButton wifiSwitch;
	private View accountItem;
	private TextView nameText;
	private TextView nicknameText;
	private ImageView avatarView;
	/**
	 * Created while the activity is being built on the main thread, so it is bound to that
	 * thread's looper. It is passed to MainActivity.loadImage in onResume.
	 */
	private Handler handler = new Handler();
	private View aboutItem;
	private View loginPanel;
	private View switchAccountItem;
	/**
	 * Refers to this activity; the listeners use it as the Intent context.
	 */
	Activity activity = this;
	TextView tipView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting_main);

		// set back button
		this.backButton = (Button) this.findViewById(R.id.buttonBack);
		this.backButton.setOnClickListener(new SettingMainBackListener(this));

		// get views
		loggedInPanel = this.findViewById(R.id.loggedInPanel);
		profileItem = this.findViewById(R.id.itemProfile);

		// set profile click listener
		this.profileItem.setOnClickListener(new ProfileOpenListener(this));

		// set the wifi switch
		wifiSwitch = (SwitchButton) this.findViewById(R.id.switchWifi);

		SharedPreferences wifiPreferences = activity.getSharedPreferences(
				"WiFi_preference", Activity.MODE_PRIVATE);
		// A missing key defaults to true, so a fresh install shows the switch on.
		wifiSwitch.setChecked(wifiPreferences.getBoolean("WiFi_preference",
				true));

		// The listener is attached after setChecked, so restoring the saved state cannot trigger a
		// write back.
		wifiSwitch.setListener(new WifiSwitchListener(this, wifiPreferences));

		// set account click listener
		accountItem = this.findViewById(R.id.itemAccount);

		// set event listener
		accountItem.setOnClickListener(new AccountOpenListener(this));

		// get name and nickname
		this.avatarView = (ImageView) this.findViewById(R.id.headIcon);
		this.nameText = (TextView) this.findViewById(R.id.textUserName);
		this.nicknameText = (TextView)this.findViewById(R.id.textUserNickname);
		this.tipView = (TextView)this.findViewById(R.id.textUpgradeTip);
		// The upgrade tip is only made visible here, in onCreate, and AboutOpenListener hides it.
		if(!MainActivity.isAppGraded(this)){
			tipView.setVisibility(View.VISIBLE);
		}
		

		// about icon listener
		this.aboutItem = this.findViewById(R.id.itemAbout);
		this.aboutItem.setOnClickListener(new AboutOpenListener(this));

		// find out views
		this.loginPanel = this.findViewById(R.id.noLogin);

		// find switch account button
		this.switchAccountItem = this.findViewById(R.id.itemSwitchAccount);
		this.switchAccountItem.setOnClickListener(new SwitchAccountListener(this));
	}

	protected void onResume() {
		super.onResume();

		// Runs on every return to this screen, so a login, logout or profile edit done elsewhere
		// shows up without recreating the activity.
		if (EntityHolder.getCurrentEntity() == null) {
			loginPanel.setVisibility(View.VISIBLE);
			loggedInPanel.setVisibility(View.GONE);
			accountItem.setVisibility(View.GONE);

		} else {
			loginPanel.setVisibility(View.GONE);
			loggedInPanel.setVisibility(View.VISIBLE);

			UserInfo info = EntityHolder.getCurrentEntity();
			// The name line shows getEmail(), the same field the profile screen edits in its name
			// box.
			nameText.setText(info.getEmail());

			// set sub title
			if (!"".equals(info.getAddress())) {
				nicknameText.setText(info.getAddress());
			} else if (info.getAvatar() != null) {
				nicknameText.setText(info.getAvatar());
			} else {
				nicknameText.setText("");
			}

			accountItem.setVisibility(View.VISIBLE);
			// load the bitmap from the local
			MainActivity.loadImage(getFilesDir().getPath() + "/"
					+ EntityHolder.getCurrentEntity().getId() + ".jpg",
					avatarView, handler);
		}
	}

	public void finish() {
		super.finish();
		// Called after super.finish so the exit uses the custom slide animations.
		this.overridePendingTransition(R.anim.silde_out_fast, R.anim.silde_in_fast);
	}
}
