package com.zenronix.uidemo.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.widgets.SwitchButton;

import java.util.List;

/**
 * List adapter over SettingItem rows with an optional switch callback. Each position is used as
 * its own id.
 */
public final class SettingItemAdapter extends BaseAdapter {

	private List items;
	private Context context;
	SettingItemListener listener;

	public SettingItemAdapter(Context context, List items,
			SettingItemListener listener) {
		this.items = items;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// judge if the convertView is null
		SettingItemHolder holder;
		// A new row is inflated only when no recycled view is given; recycled rows reuse the
		// holder stored in their tag.
		if (convertView == null) {
			// init holder
			holder = new SettingItemHolder(this);

			// init the view
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_setting, parent, false);

			ImageView iconView = (ImageView) convertView
					.findViewById(R.id.itemSettingIcon);
			TextView textView = (TextView) convertView
					.findViewById(R.id.itemSettingTitle);
			SwitchButton switchButton = (SwitchButton) convertView
					.findViewById(R.id.itemSwitch);

			// place view into holder
			holder.iconView = iconView;
			holder.titleView = textView;
			holder.switchView = switchButton;

			// put the holder into tag
			convertView.setTag(holder);
		} else {
			// get holder from the tag
			holder = (SettingItemHolder) convertView.getTag();
		}

		// register the onchanged event
		if (this.listener != null) {
			// Set on every fill, so a recycled row reports the position it now shows.
			holder.switchView.setListener(new AdapterSwitchListener(this,
					position));
		}

		// fill the data into view
		holder.iconView.setImageResource(((SettingItem) this.items.get(position)).icon);
		holder.titleView.setText(((SettingItem) this.items.get(position)).title);
		holder.switchView.setChecked(((SettingItem) this.items.get(position)).checked);

		return convertView;
	}

}
