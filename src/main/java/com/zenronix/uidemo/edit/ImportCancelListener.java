/*
 * Closes ImportPhotoActivity on click without setting a result here, so no photo list is returned
 * to the caller.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

final class ImportCancelListener implements View.OnClickListener {
    final ImportPhotoActivity activity;

    ImportCancelListener(ImportPhotoActivity ipa) {
        activity = ipa;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
