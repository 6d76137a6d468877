/*
 * Forwards each shake event reported through ShakeListener to the activity's playShakeItem,
 * keeping no state beyond the activity reference.
 */
package com.zenronix.uidemo.edit;

import com.zenronix.uidemo.util.ShakeListener;

/** 摇晃手机：展示当前页的摇晃项（动作 8） */
final class AdvancedEditShakeListener implements ShakeListener {
	final AdvancedEditActivity activity;

	AdvancedEditShakeListener(AdvancedEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onShake() {
		activity.playShakeItem();
	}
}
