/*
 * Click listener with an empty body bound to the base activity, so clicks on its view are accepted
 * and ignored.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

    NoOpClickListener(ProjectPageBaseActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
    }

    final ProjectPageBaseActivity activity;
}
