/*
 * Builds the member search list when the search request returns. Local contacts that match the
 * keyword are added first. Then every user in the response's "user" array is added, with its
 * avatar load queued. Only when nothing was found does a typed email or phone number become a new
 * entry. Results are appended to what searchResults already holds.
 */
package com.zenronix.uidemo.show;

import android.util.Log;

import com.zenronix.uidemo.entity.GroupItem;
import com.zenronix.uidemo.util.task.JsonCallback;
import com.zenronix.uidemo.util.InputValidator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MemberSearchTask extends JsonCallback {

	final String keyword;
	final ShareMembersAddActivity activity;

	MemberSearchTask(ShareMembersAddActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public final void run() {
		try {
			// The nickname is matched as a substring, but tags and children must hold the keyword
			// as a whole element. The else-if chain adds each contact at most once.
			for (int i = 0; i < activity.contacts.size(); i++) {
				GroupItem group = activity.contacts.get(i);
				if (group.getNickname() != null && group.getNickname().contains(keyword))
					activity.searchResults.add(activity.contacts.get(i));
				else if (group.getTags().contains(keyword))
					activity.searchResults.add(activity.contacts.get(i));
				else if (group.getChildren().contains(keyword))
					activity.searchResults.add(activity.contacts.get(i));
			}

			JSONArray jsonArray = data.getJSONArray("user");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				GroupItem group = new GroupItem();
				group.setCount(jsonObject.getInt("user_id"));
				group.setNickname(jsonObject.getString("nickname"));
				group.setLevel(jsonObject.getInt("portrait_version"));
				group.setEmail(jsonObject.optString("email"));
				// A blank email or mobile is still stored on the item but is not added to the tags
				// or children list used for matching.
				if (!jsonObject.optString("email").equals(""))
					group.getTags().add(jsonObject.optString("email"));
				group.setMobile(jsonObject.getString("mobile"));
				if (!jsonObject.getString("mobile").equals(""))
					group.getChildren().add(jsonObject.getString("mobile"));
				// "已邀请" maps to state 1, "未邀请" to 0, and any other value to 2.
				if (jsonObject.getString("user_state").equals("已邀请"))
					group.setUserState(1);
				else if (jsonObject.getString("user_state").equals("未邀请"))
					group.setUserState(0);
				else {
					group.setUserState(2);
				}
				group.markChecked();
				activity.searchResults.add(group);
				// The avatar file is named by user id; for example, user 42 gives the files dir
				// followed by /42.jpg.
				String imgPath = activity.getFilesDir().getPath() + "/" + group.getCount() + ".jpg";
				activity.avatarLoader.loadImage(imgPath, group, activity.searchAdapter, activity.responseHandler);
			}

			// A keyword that passes both the email and the mobile check yields two entries.
			if (activity.searchResults.size() == 0) {
				if (InputValidator.isEmail(keyword)) {
					GroupItem group = new GroupItem();
					group.setNickname(keyword);
					group.setEmail(keyword);
					group.getTags().add(keyword);
					group.expand();
					activity.searchResults.add(group);
				}
				if (InputValidator.isMobile(keyword)) {
					GroupItem group = new GroupItem();
					group.setNickname(keyword);
					group.setMobile(keyword);
					group.getChildren().add(keyword);
					group.expand();
					activity.searchResults.add(group);
				}

			}
			activity.searchAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			// On a JSON error, items added so far stay and the adapter is not notified, but the
			// progress indicator is still hidden below.
			Log.e("ShareMembersAddActivity", e.toString(), e);
		}
		activity.hideProgress();
	}

}
