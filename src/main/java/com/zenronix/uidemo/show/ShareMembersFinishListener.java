/*
 * Click listener that closes the share-members screen by calling finish on its owning activity.
 */
package com.zenronix.uidemo.show;

import android.view.View;

final class ShareMembersFinishListener implements View.OnClickListener {
    final ShareMembersActivity owner;

    ShareMembersFinishListener(ShareMembersActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.finish();
    }
}
