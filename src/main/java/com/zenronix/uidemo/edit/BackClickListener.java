/*
 * Each click calls exitToEdit on the LinkPageActivity given at construction; the listener keeps no
 * state of its own.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final LinkPageActivity activity;

    BackClickListener(LinkPageActivity lpa) {
        activity = lpa;
    }

    @Override
    public final void onClick(View v) {
        activity.exitToEdit();
    }
}
