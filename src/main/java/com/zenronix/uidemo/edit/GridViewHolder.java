package com.zenronix.uidemo.edit;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one grid cell, stored in the cell's tag so a recycled cell skips findViewById.
 */
final class GridViewHolder {
	final PageListAdapter adapter;
	GridViewHolder(PageListAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView thumbView;
	ImageView badgeView;
	ImageView markView;
	TextView titleView;
}
