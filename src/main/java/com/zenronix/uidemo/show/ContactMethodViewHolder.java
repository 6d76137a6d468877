/*
 * Plain holder whose view fields ContactMethodAdapter.getView assigns once per inflated row and
 * reads back from the row's tag whenever the row is recycled.
 */
package com.zenronix.uidemo.show;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one contact row, stored as the row's tag.
 */
final class ContactMethodViewHolder {
	TextView typeView;
	TextView valueView;
	ImageView iconView;
	TextView flagView;
	final ContactMethodAdapter adapter;

	ContactMethodViewHolder(ContactMethodAdapter adapter) {
		this.adapter = adapter;
	}
}
