/*
 * List adapter over a raw list of ConfigInfo entries for the contact settings screen. getView
 * reuses a recycled row when one is offered, finds its child views only once and keeps them in a
 * ContactMethodViewHolder tag, then fills label, value, icon and flag from the entry's version and
 * state. The list reference is kept as given, so a caller that changes it must call
 * notifyDataSetChanged.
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
import com.zenronix.uidemo.entity.ConfigInfo;

import java.util.List;

/**
 * Lists contact entries, each either an email or a phone, with a status icon and a flag.
 */
public final class ContactMethodAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Raw list; every element must be a ConfigInfo, because getView casts it.
	 */
	private List items;

	public ContactMethodAdapter(Context context, List items) {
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
		// The position is the id, so ids change when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactMethodViewHolder holder;
		// No recycled row: inflate with attachToRoot false, because the ListView adds the row
		// itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.contact_setting_line, parent, false);
			holder = new ContactMethodViewHolder(this);
			holder.typeView = (TextView) convertView.findViewById(R.id.title);
			holder.valueView = (TextView) convertView
					.findViewById(R.id.summary);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.status_icon);
			holder.flagView = (TextView) convertView.findViewById(R.id.state);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder, so scrolling repeats no findViewById
			// lookups.
			holder = (ContactMethodViewHolder) convertView.getTag();
		}

		// Every branch below sets both text and icon or visibility, so nothing from the row's
		// previous entry stays visible on a recycled row. Example: an entry with version 2 and
		// state 5 shows the description as the value, the add-contact icon and a visible flag.
		ConfigInfo contactItem = (ConfigInfo) items.get(position);
		// Version 1 shows the name as an email value. Any other version shows the description as a
		// phone value.
		if (contactItem.getVersion() == 1) {
			// 邮箱
			holder.typeView.setText("邮箱");
			holder.valueView.setText(contactItem.getName());
		} else {
			// 手机
			holder.typeView.setText("手机");
			holder.valueView.setText(contactItem.getDescription());
		}
		// States 0 and 1 hide the flag and any other state shows it. INVISIBLE keeps the flag's
		// space so rows stay aligned.
		if (contactItem.getState() == 0) {
			holder.iconView.setImageResource(R.drawable.icon_mrx);
			holder.flagView.setVisibility(View.INVISIBLE);
		} else if (contactItem.getState() == 1) {
			holder.iconView.setImageResource(R.drawable.ic_add_contact);
			holder.flagView.setVisibility(View.INVISIBLE);
		} else {
			holder.iconView.setImageResource(R.drawable.ic_add_contact);
			holder.flagView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
