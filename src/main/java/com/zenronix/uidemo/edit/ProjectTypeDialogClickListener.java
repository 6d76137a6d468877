/*
 * Opens a dialog listing the project_types array. A pick is passed to ProjectTypeItemClickListener
 * with the same array, so the index it receives selects the text that was shown.
 */
package com.zenronix.uidemo.edit;

import android.app.AlertDialog;
import android.view.View;

import com.zenronix.uidemo.R;

/** 项目类型选择对话框点击事件 打开点击选择软件类型时的对话框 */
final class ProjectTypeDialogClickListener implements View.OnClickListener {
    final ProjectActivity activity;

    ProjectTypeDialogClickListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CharSequence[] types = activity.getResources().getTextArray(R.array.project_types);
        // 构建类别选择对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
        builder.setTitle(R.string.select_type);
        // A null listener means Cancel only dismisses the dialog.
        builder.setNegativeButton(R.string.cancel, null);
        builder.setItems(types, new ProjectTypeItemClickListener(this, types));
        builder.show(); // 选择对话框
    }
}
