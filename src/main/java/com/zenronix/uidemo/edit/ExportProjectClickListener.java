/*
 * Closes the more-options popup, zips the current project's folder and reports the returned path
 * in a toast.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

import com.zenronix.uidemo.util.ToastUtil;

/** 更多菜单：导出项目，把项目文件夹打包成 SD 卡上的 <项目名>.demo */
final class ExportProjectClickListener implements View.OnClickListener {
    final ProjectPageActivity activity;

    ExportProjectClickListener(ProjectPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.moreOptionsPopup.dismiss();
        // The source folder is getFilesDir() joined to the project's prototype path by a slash,
        // and the returned string is used only for the toast.
        String path = ProjectPageActivity.zipProjectDir(activity.appData.getProject().getPrototypeName(),
                activity.getFilesDir() + "/" + activity.appData.getProject().getPrototypePath());
        ToastUtil.showToast(activity, "项目已导出到" + path);
    }
}
