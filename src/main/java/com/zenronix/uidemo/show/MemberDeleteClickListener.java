/*
 * Per-row delete listener made by MemberListAdapter: it forwards its row position to the adapter's
 * callback field, which is read at click time, so a callback set after binding still receives the
 * click.
 */
package com.zenronix.uidemo.show;

import android.view.View;

/**
 * Passes on the position captured at bind time. Clicks are ignored while no callback is set.
 */
final class MemberDeleteClickListener implements View.OnClickListener {
    final MemberListAdapter adapter;
    final int position;

    MemberDeleteClickListener(MemberListAdapter adapter, int position) {
        this.adapter=adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if(adapter.callback!=null){
            adapter.callback.onDelete(position);
        }
    }
}
