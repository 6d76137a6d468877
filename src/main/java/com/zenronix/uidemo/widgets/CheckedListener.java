/*
 * Told by SwitchButton of the new state after a tap or drag flips it.
 */
package com.zenronix.uidemo.widgets;

public interface CheckedListener {
	public void onCheckedChanged(boolean state);
}
