/*
 * Toggles a share platform on the comment screen when its icon is clicked. Image level 1 with a
 * true checkedMap entry means selected, and level 0 with false means not selected.
 */
package com.zenronix.uidemo.show;

import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

final class PlatformToggleListener implements View.OnClickListener {
	
	final AddCommentActivity activity;
	
	PlatformToggleListener(AddCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (v instanceof ImageView) {
			ImageView view = (ImageView) v;

			// Each clickable icon must already be a key in checkedMap; otherwise unboxing the null
			// throws.
			boolean checked = activity.checkedMap.get(view);
			
			Platform platform = ShareSDK.getPlatform(activity.context, activity.platformNames.get(view));
			if (checked) {
				activity.checkedMap.put(view, false);
				view.setImageLevel(0);
			} else {
				if (platform.getDb().isValid()) {
					activity.checkedMap.put(view, true);
					view.setImageLevel(1);
				} else {
					// When the platform is not yet authorized, the icon becomes checked only after
					// AuthorizeListener reports success.
					platform.setPlatformActionListener(new AuthorizeListener(this, view, platform));
					platform.authorize();
				}
			}

		}
	}

}
