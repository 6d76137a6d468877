/*
 * Gives the read-only page screen a click handler with an empty body; the handler itself does not
 * use the activity it holds.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

/**
 * Keeps the activity reference but ignores every click.
 */
final class NotEdEmptyClickListener implements View.OnClickListener {
	
	final ProjectPageNotEdActivity activity;
	
	NotEdEmptyClickListener(ProjectPageNotEdActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击时不做任何操作
	 */
	@Override
	public void onClick(View v) {
		
	}

}
