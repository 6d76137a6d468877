/*
 * Finishes a successful authorization by setting the icon to its selected level. It saves the
 * platform's exported credentials in a preferences file named from the current user's id plus
 * "syn", keyed by platform name.
 */
package com.zenronix.uidemo.show;

import android.content.Context;

import cn.sharesdk.framework.Platform;

import com.zenronix.uidemo.base.EntityHolder;

final class SaveAuthRunnable implements Runnable {
	
	final Platform platform;
	final AuthorizeListener outer;
	
	SaveAuthRunnable(AuthorizeListener outer, Platform platform) {
		this.outer = outer;
		this.platform = platform;
	}

	@Override
	public final void run() {
		outer.view.setImageLevel(1);
		outer.outer.activity.context.getSharedPreferences(EntityHolder.getCurrentEntity().getUserId() + "syn",
				Context.MODE_PRIVATE).edit().putString(platform.getName(), outer.platform.getDb().exportData()).commit();
	}

}
