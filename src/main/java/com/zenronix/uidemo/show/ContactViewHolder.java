/*
 * Caches a child contact row's views in the row's tag, letting ContactAdapter rebind recycled
 * child rows without new lookups.
 */
package com.zenronix.uidemo.show;

import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder {
	ImageView avatarView;
	TextView nameView;
	ImageView badgeIcon;
	TextView badgeText;
	ImageView statusIcon;
	TextView statusText;
	final ContactAdapter adapter;

	ContactViewHolder(ContactAdapter adapter) {
		this.adapter = adapter;
	}
}
