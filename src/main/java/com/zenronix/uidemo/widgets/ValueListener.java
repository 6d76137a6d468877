/*
 * Callback that takes a single int value through onValueChanged.
 */
package com.zenronix.uidemo.widgets;

public interface ValueListener {
	public void onValueChanged(int value);
}
