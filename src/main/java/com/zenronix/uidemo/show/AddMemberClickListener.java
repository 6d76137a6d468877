/*
 * Click listener that opens the member-adding screen and passes the owner's server prototype id
 * and prototype name as intent extras, so the new screen works on the same item.
 */
package com.zenronix.uidemo.show;

import android.content.Intent;
import android.view.View;

final class AddMemberClickListener implements View.OnClickListener {
    final ShareMembersActivity owner;

    AddMemberClickListener(ShareMembersActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(owner.context, ShareMembersAddActivity.class);
        intent.putExtra("server_prototype_id", owner.prototypeId);
        intent.putExtra("prototype_name",owner.prototypeName);
        owner.startActivity(intent);
    }
}
