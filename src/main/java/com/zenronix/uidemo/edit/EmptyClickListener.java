/*
 * Click handler with an empty body, so views it is set on accept clicks and nothing happens.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {

    EmptyClickListener(ProjectPageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
    }

    final ProjectPageActivity activity;
}
