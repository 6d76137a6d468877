/*
 * Forwards a search button click to the shared page base activity, keeping no state except that
 * activity.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {

    SearchClickListener(ProjectPageBaseActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Passes the clicked view on to search2Click.
        activity.search2Click(view);
    }

    final ProjectPageBaseActivity activity;
}
