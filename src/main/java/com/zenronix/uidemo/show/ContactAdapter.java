/*
 * Adapts a raw list of GroupItem entries to rows of two kinds. An entry whose isExpanded() is true
 * gets a freshly inflated group row with a placeholder icon and its path as the title; any other
 * entry gets a child row with a thumbnail, a name, an optional badge and a status icon chosen by
 * getPosition(). Only child rows carry a ContactViewHolder tag, and that tag is how recycled views
 * are told apart.
 */
package com.zenronix.uidemo.show;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.entity.GroupItem;

import java.util.List;

public final class ContactAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public ContactAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupItem obj = (GroupItem) items.get(position);

		// Group rows are inflated on every call, are never recycled here and get no tag.
		if (obj.isExpanded()) {
			GroupItem group = (GroupItem) items.get(position);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.treeview_contact_group, parent, false);

			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.group_icon);
			imageView.setImageResource(R.drawable.avatar_empty);
			TextView textView = (TextView) convertView
					.findViewById(R.id.group_name);
			textView.setText(group.getPath());
		} else {
			ContactViewHolder holder;
			// A null tag marks a recycled group row, which lacks the child views, so a fresh child
			// row is inflated in its place.
			if (convertView == null || convertView.getTag() == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.treeview_contact_child, parent, false);
				holder = new ContactViewHolder(this);
				holder.avatarView = (ImageView) convertView
						.findViewById(R.id.group_icon);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.group_name);
				holder.badgeIcon = (ImageView) convertView
						.findViewById(R.id.badge_icon);
				holder.badgeText = (TextView) convertView
						.findViewById(R.id.badge_text);
				holder.statusIcon = (ImageView) convertView
						.findViewById(R.id.status_icon);
				holder.statusText = (TextView) convertView
						.findViewById(R.id.state);
				convertView.setTag(holder);
			} else {
				holder = (ContactViewHolder) convertView.getTag();
			}

			GroupItem item = (GroupItem) items.get(position);
			// Without a thumbnail the avatar falls back to avatar_empty.
			if (item.getThumbnail() == null) {
				holder.avatarView.setImageResource(R.drawable.avatar_empty);
			} else {
				holder.avatarView.setImageBitmap(item.getThumbnail());
			}
			holder.nameView.setText(item.getName());
			// A checked item shows the badge, whose text is the path when it is non-empty, else
			// the subtitle when it is non-null; when both are missing, a recycled badgeText keeps
			// its previous text.
			if (item.isChecked()) {
				holder.badgeIcon.setVisibility(View.VISIBLE);
				holder.badgeText.setVisibility(View.VISIBLE);
				if (item.getPath() != null && !item.getPath().equals("")) {
					holder.badgeText.setText(item.getPath());
				} else {
					if (item.getSubtitle() != null) {
						holder.badgeText.setText(item.getSubtitle());
					}
				}
			} else {
				holder.badgeIcon.setVisibility(View.GONE);
				holder.badgeText.setVisibility(View.GONE);
			}

			// getPosition() 0 shows icon_mrx; 1 shows ic_add_contact; any other value shows
			// ic_add_contact plus the state text. INVISIBLE keeps the state text's space in the
			// layout.
			if (item.getPosition() == 0) {
				holder.statusIcon.setImageResource(R.drawable.icon_mrx);
				holder.statusText.setVisibility(View.INVISIBLE);
			} else if (item.getPosition() == 1) {
				holder.statusIcon.setImageResource(R.drawable.ic_add_contact);
				holder.statusText.setVisibility(View.INVISIBLE);
			} else {
				holder.statusIcon.setImageResource(R.drawable.ic_add_contact);
				holder.statusText.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
}
