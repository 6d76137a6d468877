/*
 * Holds a grid cell's thumbnail, badge, mark image and title views, together with the owning
 * thumbnail grid adapter.
 */
package com.zenronix.uidemo.edit;

import android.widget.ImageView;
import android.widget.TextView;

final class GridViewHolder {
	final PageThumbnailGridAdapter adapter;
	GridViewHolder(PageThumbnailGridAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView thumbView;
	ImageView badgeView;
	ImageView markView;
	TextView titleView;
}
