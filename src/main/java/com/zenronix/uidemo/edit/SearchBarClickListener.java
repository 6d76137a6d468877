/*
 * On each click, passes the clicked view to the activity's openSearch; the listener keeps no
 * state.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

final class SearchBarClickListener implements View.OnClickListener {
    final LinkPageActivity activity;

    SearchBarClickListener(LinkPageActivity lpa) {
        activity = lpa;
    }

    @Override
    public final void onClick(View v) {
        activity.openSearch(v);
    }
}
