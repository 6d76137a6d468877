/*
 * Per-row view cache stored in a row view's tag by SettingItemAdapter, so recycled rows skip
 * findViewById lookups.
 */
package com.zenronix.uidemo.settings;

import android.widget.ImageView;
import android.widget.TextView;

import com.zenronix.uidemo.widgets.SwitchButton;

final class SettingItemHolder {

	final SettingItemAdapter adapter;
	ImageView iconView;
	TextView titleView;
	SwitchButton switchView;
	
	SettingItemHolder(SettingItemAdapter adapter){
		this.adapter = adapter;
	}
	
}
