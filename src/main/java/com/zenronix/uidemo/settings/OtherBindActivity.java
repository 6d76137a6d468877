/*
 * Lists three third-party platforms, each shown with its saved nickname and checked when a binding
 * is stored, or with its default name and unchecked otherwise. Bindings live in a
 * SharedPreferences file named after the current user's id, as one JSON string per platform under
 * its ShareSDK name. platformItems, platformNames and platformDefaultNames stay aligned by
 * position. onItemChecked, the listener given to SettingItemAdapter, either clears a binding
 * locally and in the platform's store or starts authorization with an OtherBindPlatformListener.
 * ShareSDK starts in onCreate and stops in onDestroy.
 */
package com.zenronix.uidemo.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherBindActivity extends Activity implements SettingItemListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.other_bind);

		handler = new Handler();
		backButton = (Button) findViewById(R.id.backButton);
		backButton.setOnClickListener(new OtherBindCloseListener(this));

		platformList = (ListView) findViewById(R.id.emailText);

		// The stored login is restored first, because the id of the current entity names the
		// preferences file read next.
		if (EntityHolder.getCurrentEntity() == null)
			LoginActivity.restoreLoginState(self);

		// The id is turned into text to name the file, so each user's bindings are kept apart, for
		// example in a file named "42" for id 42.
		SharedPreferences sp = getSharedPreferences("" + EntityHolder.getCurrentEntity().getId(), Context.MODE_PRIVATE);

		SettingItem item = new SettingItem();
		item.icon = R.drawable.ic_sina_weibo_logo;
		platformDefaultNames[0] = getResources().getString(R.string.sina_weibo);
		// A missing value means the platform is unbound, so it shows its default name and stays
		// unchecked.
		String sinaInfo = sp.getString(SinaWeibo.NAME, null);
		if (null == sinaInfo) {
			item.title = getResources().getString(R.string.sina_weibo);
			item.checked = false;
		} else {
			try {
				JSONObject jo = new JSONObject(sinaInfo);
				item.title = jo.getString("nickname");
				item.checked = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		SettingItem item2 = new SettingItem();
		item2.icon = R.drawable.ic_qq_logo;
		platformDefaultNames[1] = getResources().getString(R.string.tencent_qq);
		String qqInfo = sp.getString(TencentWeibo.NAME, null);
		if (null == qqInfo) {
			item2.title = getResources().getString(R.string.tencent_qq);
			item2.checked = false;
		} else {
			try {
				JSONObject jo = new JSONObject(qqInfo);
				item2.title = jo.getString("nickname");
				item2.checked = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		SettingItem item3 = new SettingItem();
		item3.icon = R.drawable.ic_douban_logo;
		platformDefaultNames[2] = getResources().getString(R.string.weixin);
		String chatInfo = sp.getString(Douban.NAME, null);
		if (null == chatInfo) {
			item3.title = getResources().getString(R.string.weixin);
			item3.checked = false;
		} else {
			try {
				JSONObject jo = new JSONObject(chatInfo);
				item3.title = jo.getString("nickname");
				item3.checked = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// The add order fixes each index: 0 for SinaWeibo, 1 for TencentWeibo and 2 for Douban,
		// the same indexes used for the names above and below.
		platformItems.add(item);
		platformItems.add(item2);
		platformItems.add(item3);
		platformNames[0] = SinaWeibo.NAME;
		platformNames[1] = TencentWeibo.NAME;
		platformNames[2] = Douban.NAME;

		// Passing this as the listener routes check changes back to onItemChecked with the row
		// position.
		adapter = new SettingItemAdapter(this, platformItems, this);

		platformList.setAdapter(adapter);

		// The SDK is initialized here, before any getPlatform call in onItemChecked can run.
		ShareSDK.initSDK(self);
		Log.d("OtherBindActivity", "onCreate ---: /n currentThread  :  " + Thread.currentThread().getName());
	}

	@Override
	public final void onItemChecked(boolean checked, int position) {
		// position indexes platformNames, platformItems and platformDefaultNames alike, so all
		// three must keep the same order.
		Platform platform = ShareSDK.getPlatform(self, platformNames[position]);
		Log.d("OtherBindActivity", "platform ---: " + platformNames[position]);
		// Unchecking resets the row to its default name at once, before any stored data is
		// cleared.
		if (checked == false) {
			platformItems.get(position).title = platformDefaultNames[position];
			platformItems.get(position).checked = false;
			adapter.notifyDataSetChanged();

			// 取消绑定时清空用户在本地保存的账号信息
			SharedPreferences sp = self.getSharedPreferences("" + EntityHolder.getCurrentEntity().getId(), Context.MODE_PRIVATE);
			// Putting null removes the key, so the next onCreate sees this platform as unbound.
			sp.edit().putString(platformNames[position], null).commit();
			// The platform's own stored account is removed only when its record is still valid.
			if (platform.getDb().isValid())
				platform.getDb().removeAccount();
		} else {
			// Checking does not mark the row yet; the row and the preferences are left to
			// OtherBindPlatformListener, which gets the position and the platform.
			platform.setPlatformActionListener(new OtherBindPlatformListener(this, position, platform));
			platform.authorize();
		}
	}

	List<SettingItem> platformItems = new ArrayList<SettingItem>();
	String[] platformNames = new String[4];
	private String[] platformDefaultNames = new String[3];
	SettingItemAdapter adapter;
	private Button backButton;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the SDK here pairs with initSDK in onCreate.
		ShareSDK.stopSDK(self);
	}

	private ListView platformList;

	Activity self = this;
	Handler handler;

}
