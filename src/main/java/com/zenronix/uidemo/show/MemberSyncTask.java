/*
 * Merges the server's member list into the local contacts. Each entry of the response's "user"
 * array becomes a BaseItem appended to pendingMembers. Every contact is then matched against those
 * items, first by email in its tags and then by mobile in its children. A match marks the contact
 * checked and copies the invite state. Afterwards the adapter is refreshed and the progress
 * indicator hidden.
 */
package com.zenronix.uidemo.show;

import android.util.Log;

import com.zenronix.uidemo.entity.BaseItem;
import com.zenronix.uidemo.util.task.JsonCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MemberSyncTask extends JsonCallback {

	final ShareMembersAddActivity activity;

	MemberSyncTask(ShareMembersAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {

		try {
			JSONArray jsonArray = data.getJSONArray("user");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// In each BaseItem, count holds user_id, name the nickname, level
				// portrait_version, path the email, subtitle the mobile and position the invite
				// state.
				BaseItem baseItem = new BaseItem();
				baseItem.setCount(jsonObject.getInt("user_id"));
				baseItem.setName(jsonObject.getString("nickname"));
				baseItem.setLevel(jsonObject.getInt("portrait_version"));
				baseItem.setPath(jsonObject.optString("email"));
				baseItem.setSubtitle(jsonObject.getString("mobile"));
				if (jsonObject.getString("user_state").equals("已邀请"))
					baseItem.setPosition(1);
				else if (jsonObject.getString("user_state").equals("未邀请"))
					baseItem.setPosition(0);
				else
					baseItem.setPosition(2);
				activity.pendingMembers.add(baseItem);
			}

			for (int i = 0; i < activity.contacts.size(); i++) {
				boolean found = false;
				for (int j = 0; j < activity.pendingMembers.size(); j++) {
					String email = activity.pendingMembers.get(j).getPath();

					// The first pending member whose email is in the contact's tags wins. A
					// missing email arrives as an empty string from optString.
					if (activity.contacts.get(i).getTags().contains(email)) {
						activity.contacts.get(i).setEmail(email);
						activity.contacts.get(i).markChecked();
						activity.contacts.get(i).setUserState(activity.pendingMembers.get(j).getPosition());

						// The server nickname is used only when the contact has none.
						if (activity.contacts.get(i).getNickname() == null || activity.contacts.get(i).getNickname().equals("")) {
							activity.contacts.get(i).setNickname(activity.pendingMembers.get(j).getName());
						}
						found = true;
						break;
					}
				}
				// The mobile pass runs only when no email matched, and it copies no nickname.
				if (!found) {
					for (int j = 0; j < activity.pendingMembers.size(); j++) {
						String mobile = activity.pendingMembers.get(j).getSubtitle();
						if (activity.contacts.get(i).getChildren().contains(mobile)) {
							activity.contacts.get(i).setMobile(mobile);
							activity.contacts.get(i).markChecked();
							activity.contacts.get(i).setUserState(activity.pendingMembers.get(j).getPosition());
							break;
						}
					}
				}
			}

			activity.contactAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			Log.e("ShareMembersAddActivity", e.toString(), e);
		}
		activity.hideProgress();
	}

}
