/*
 * Holds a grouped list row's thumbnail, title, flag and header views, together with the adapter
 * that owns them.
 */
package com.zenronix.uidemo.edit;

import android.widget.ImageView;
import android.widget.TextView;

final class ListViewHolder {
	final GroupedPageListAdapter adapter;
	ListViewHolder(GroupedPageListAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView thumbView;
	TextView titleView;
	ImageView flagView;
	TextView headerView;
}
