/*
 * Click handler that calls returnToProject on the shared activity, but ignores the click while the
 * activity's animationPending flag is set.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

final class ArrangeClickListener implements View.OnClickListener {
    final CommonEditActivity activity;

    ArrangeClickListener(CommonEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!activity.animationPending) {
            activity.returnToProject();
        }
    }
}
