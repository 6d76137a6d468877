/*
 * Callback for an invite sent to a phone number. When run, it hides progress, sets the contact's
 * user state to 2 and redraws the list. It then opens an invite dialog addressed to the contact's
 * first phone number.
 */
package com.zenronix.uidemo.show;

import com.zenronix.uidemo.entity.GroupItem;
import com.zenronix.uidemo.util.task.JsonCallback;

final class ContactSmsInviteTask extends JsonCallback{
    final ContactItemClickListener outer;
    final GroupItem item;
    final ContactAdapter adapter;

    ContactSmsInviteTask(ContactItemClickListener outer,GroupItem item,ContactAdapter adapter){
        this.outer=outer;
        this.item=item;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        outer.owner.hideProgress();
        item.setUserState(2);
        adapter.notifyDataSetChanged();
        //请求成功后，向该手机号发送邀请消息

        String message="您好，\n " + outer.owner.prototypeName +"项目邀请您的加入，使用手机号码注册或绑定示例应用后即可看到。\n\n\n 使用愉快！\n -示例应用团队";
        // The message embeds the owner's prototype name within fixed text.
        ShareMembersAddActivity.showInviteDialog(outer.owner.hostActivity,(String) item.getChildren().get(0),message);
    }
}
