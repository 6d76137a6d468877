package com.zenronix.uidemo.edit;

import android.view.View;

final class ImportPhotoClickListener implements View.OnClickListener {

    ImportPhotoClickListener(ProjectPageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // pageState is set before the popup is shown, so it is already in place while the
        // popup is open.
        activity.pageState = "import_photo";
        ProjectPageActivity.showPickPhotoPopup(activity);
    }

    final ProjectPageActivity activity;
}
