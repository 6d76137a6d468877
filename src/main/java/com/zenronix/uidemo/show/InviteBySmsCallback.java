/*
 * Runs after a member is added by phone number. It makes the same row update as
 * AddContactCallback, then opens an invitation dialog addressed to the contact's phone number.
 */
package com.zenronix.uidemo.show;

import com.zenronix.uidemo.entity.ConfigInfo;
import com.zenronix.uidemo.util.task.JsonCallback;

final class InviteBySmsCallback extends JsonCallback {
	private final ChoseContactClickListener outer;
	private final ConfigInfo contact;
	private final ContactMethodAdapter adapter;
	
	InviteBySmsCallback(ChoseContactClickListener outer,
			ConfigInfo contact,
			ContactMethodAdapter adapter) {
		this.outer = outer;
		this.contact = contact;
		this.adapter = adapter;
	}
	
	@Override public void run() {
		outer.activity.dismissProgressDialog();
		ChoseContactActivity.markResultChanged(outer.activity);
		contact.activate();
		adapter.notifyDataSetChanged();
		
		// The invitation text embeds prototypeName from the chooser activity.
		String inviteMessage = "您好，\n "
				+ outer.activity.prototypeName
				+ "项目邀请您的加入，使用手机号码注册或绑定演示应用后即可看到。\n\n\n"
				+ " 使用愉快！\n -演示应用团队";
		ShareMembersAddActivity.showInviteDialog(outer.activity.context, 
				contact.getDescription(), inviteMessage);
	}
}
