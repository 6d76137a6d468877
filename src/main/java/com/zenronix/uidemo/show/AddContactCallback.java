/*
 * Runs after a member is added by email: closes the progress dialog, flags the chooser's result as
 * changed, marks the contact active and redraws the contact list.
 */
package com.zenronix.uidemo.show;

import com.zenronix.uidemo.entity.ConfigInfo;
import com.zenronix.uidemo.util.task.JsonCallback;

final class AddContactCallback extends JsonCallback {
	private final ChoseContactClickListener outer;
	private final ConfigInfo contact;
	private final ContactMethodAdapter adapter;
	
	AddContactCallback(ChoseContactClickListener outer,
			ConfigInfo contact,
			ContactMethodAdapter adapter) {
		this.outer = outer;
		this.contact = contact;
		this.adapter = adapter;
	}

	@Override public void run() {
		outer.activity.dismissProgressDialog();
		ChoseContactActivity.markResultChanged(outer.activity);
		// Activating the contact before notifyDataSetChanged lets the redraw show its new state.
		contact.activate();
		adapter.notifyDataSetChanged();
	}
}
