package com.zenronix.uidemo.settings;

import com.zenronix.uidemo.widgets.CheckedListener;

/**
 * Forwards a row's switch change to the adapter's SettingItemListener, together with the position
 * the row was last filled for.
 */
final class AdapterSwitchListener implements CheckedListener {

	final SettingItemAdapter adapter;
	final int position;
	
	AdapterSwitchListener(SettingItemAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onCheckedChanged(boolean isChecked) {
		this.adapter.listener.onItemChecked(isChecked, this.position);

	}

}
