package com.zenronix.uidemo.edit;

import android.view.View;

/**
 * Keeps the activity reference but ignores every click.
 */
final class EmptyClickListener2 implements View.OnClickListener {
	
	final ProjectPageNotEdActivity activity;
	
	EmptyClickListener2(ProjectPageNotEdActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击时不做任何操作
	 */
	@Override
	public void onClick(View v) {
		
	}

}
