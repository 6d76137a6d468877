/*
 * Callback for inviting an already checked contact by its stored path and subtitle. When run, it
 * hides progress, sets the item's user state to 2 and redraws the contact list.
 */
package com.zenronix.uidemo.show;

import com.zenronix.uidemo.entity.GroupItem;
import com.zenronix.uidemo.util.task.JsonCallback;

final class ContactInviteTask extends JsonCallback {
    final ContactItemClickListener outer;
    final GroupItem item;
    final ContactAdapter adapter;

    ContactInviteTask(ContactItemClickListener outer,GroupItem item,ContactAdapter adapter) {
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
