/*
 * Callback for an invite sent to a single email address. When run, it hides the progress
 * indicator, sets the contact's user state to 2 and refreshes the contact list so the row redraws.
 */
package com.zenronix.uidemo.show;

import com.zenronix.uidemo.entity.GroupItem;
import com.zenronix.uidemo.util.task.JsonCallback;

final class ContactEmailInviteTask extends JsonCallback{
    final ContactItemClickListener outer;
    final GroupItem item;
    final ContactAdapter adapter;

    ContactEmailInviteTask(ContactItemClickListener outer,GroupItem item,ContactAdapter adapter){
        this.outer=outer;
        this.item=item;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        outer.owner.hideProgress();
        item.setUserState(2);
        adapter.notifyDataSetChanged();
    }
}
