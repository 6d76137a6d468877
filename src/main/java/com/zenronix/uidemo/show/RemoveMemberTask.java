/*
 * Completion callback for removing a member. It dismisses progress, removes the list entry at the
 * position captured when the request was made, and redraws the member list.
 */
package com.zenronix.uidemo.show;

import com.zenronix.uidemo.util.task.JsonCallback;

final class RemoveMemberTask extends JsonCallback {
    final ShareMembersActivity activity;
    final int position;

    RemoveMemberTask(ShareMembersActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        activity.dismissProgress();
        activity.members.remove(position);
        activity.memberAdapter.notifyDataSetChanged();
    }
}
