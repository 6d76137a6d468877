/*
 * Plain data for one settings row: an icon resource id, the title text and the switch state.
 */
package com.zenronix.uidemo.settings;

public final class SettingItem {

	public int icon;
	public String title;
	public boolean checked;
}
