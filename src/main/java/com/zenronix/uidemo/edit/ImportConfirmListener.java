/*
 * Collects the selected EditItems from the activity's imageList, in list order, and returns them
 * as the "photoList" extra with RESULT_OK before closing the activity. If nothing is selected, it
 * returns an empty list.
 */
package com.zenronix.uidemo.edit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenronix.uidemo.edit.model.EditItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class ImportConfirmListener implements View.OnClickListener {
    final ImportPhotoActivity activity;

    ImportConfirmListener(ImportPhotoActivity ipa) {
        activity = ipa;
    }

    @Override
    public final void onClick(View v) {
        List<EditItem> imagePathList = new ArrayList<EditItem>();
        for (EditItem item : activity.imageList) {
            if (item.selected) {
                imagePathList.add(item);
            }
        }
        Intent data = new Intent();
        // The list goes in as a Serializable extra, so every EditItem in it must be serializable
        // for the extra to be written.
        data.putExtra("photoList", (Serializable) imagePathList);
        data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
