/*
 * Writes the chosen project type text into summaryView, where ProjectSaveClickListener later reads
 * it as the project type.
 */
package com.zenronix.uidemo.edit;

import android.content.DialogInterface;

/** 项目类型 */
final class ProjectTypeItemClickListener implements DialogInterface.OnClickListener {
    final ProjectTypeDialogClickListener typeClickListener;
    final CharSequence[] types;

    ProjectTypeItemClickListener(ProjectTypeDialogClickListener dialogClickListener, CharSequence[] charSequenceArray) {
        this.typeClickListener = dialogClickListener;
        this.types = charSequenceArray;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which indexes the same array the dialog displayed, so it is always within bounds.
        typeClickListener.activity.summaryView.setText(types[which]);
    }
}
