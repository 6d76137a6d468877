/*
 * Click listener that closes the member-adding screen by calling finish on the activity it holds.
 */
package com.zenronix.uidemo.show;

import android.view.View;

final class ShareMembersAddFinishListener implements View.OnClickListener {
    final ShareMembersAddActivity owner;

     ShareMembersAddFinishListener(ShareMembersAddActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.finish();
    }
}
