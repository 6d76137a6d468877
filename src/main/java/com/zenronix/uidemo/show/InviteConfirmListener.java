package com.zenronix.uidemo.show;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Sends an SMS invite with the name and contact captured at construction. Which dialog button was
 * pressed is ignored.
 */
final class InviteConfirmListener implements DialogInterface.OnClickListener {

	final Context context;
	final String inviteName, inviteContact;

	InviteConfirmListener(Context context, String name, String contact) {
		this.context = context;
		this.inviteName = name;
		this.inviteContact = contact;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ShareMembersAddActivity.sendSms(context, inviteName, inviteContact);
	}

}
