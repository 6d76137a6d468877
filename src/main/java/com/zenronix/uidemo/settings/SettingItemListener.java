/*
 * Callback that receives a row's new switch state and its adapter position.
 */
package com.zenronix.uidemo.settings;

public interface SettingItemListener {

	void onItemChecked(boolean value, int position);
}
