package com.zenronix.uidemo.show;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Sends an SMS invite with the phone and text captured at construction. Which dialog button was
 * pressed is ignored.
 */
final class InviteConfirmListener implements DialogInterface.OnClickListener {

	final Context context;
	final String smsPhone, smsText;

	InviteConfirmListener(Context context, String phone, String message) {
		this.context = context;
		this.smsPhone = phone;
		this.smsText = message;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ShareMembersAddActivity.sendSms(context, smsPhone, smsText);
	}

}
