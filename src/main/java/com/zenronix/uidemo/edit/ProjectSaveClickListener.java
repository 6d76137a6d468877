/*
 * Validates and saves the project form. The trimmed name, the type from summaryView, the
 * description and the open flag are copied into activity.project. In add mode it creates the
 * project folder, saves the icon and inserts the record, then returns to MainActivity. Otherwise
 * it bumps the version and updates the record, then returns to ProjectPageActivity. The dao is
 * closed on every path that opens it.
 */
package com.zenronix.uidemo.edit;

import android.content.Intent;
import android.view.View;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.dao.HomePrototypeDao;
import com.zenronix.uidemo.home.MainActivity;
import com.zenronix.uidemo.util.FileHelper;
import com.zenronix.uidemo.util.AppConstants;
import com.zenronix.uidemo.util.ToastUtil;

import java.io.File;
import java.io.IOException;

/** 保存项目信息 */
final class ProjectSaveClickListener implements View.OnClickListener {
    final ProjectActivity activity;

    ProjectSaveClickListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final String projectName = activity.nameInput.getText().toString();
        // A name made only of spaces counts as empty and shows the empty-name toast.
        if (projectName != null && !"".equals(projectName.trim())) { // 项目名称必填
            String desc = activity.contentInput.getText().toString();
            boolean isActive = activity.flagCheckBox.isChecked();
            activity.project.setPrototypeName(projectName.trim());
            activity.project.setProjectType(activity.summaryView.getText().toString());
            activity.project.setDescription(desc.trim());
            // The checkbox is stored as 1 for checked and 0 for unchecked.
            if (isActive) {
                activity.project.setProjectOpen(1);
            } else {
                activity.project.setProjectOpen(0);
            }

            HomePrototypeDao dao = new HomePrototypeDao(activity.getAssets(), activity.dataDir);
            if ("add".equals(activity.pageState)) { // 新增
                // dataDir is joined directly with the name, so it must end with a separator.
                final String newPath = activity.dataDir + projectName.trim();
                File dir = new File(newPath);
                // An existing folder leaves the form open with a toast. Nothing is written and the
                // dao is closed.
                if (dir.exists()) { // 已有相同名称的文件夹存在
                    ToastUtil.showMessage(activity.activity, AppConstants.PROJECT_NAME_EXISTS_MSG);
                    dao.close();
                } else {
                    dir.mkdirs();
                    // ownerId 0 keeps the bare name. Otherwise the owner id is a prefix, so owner
                    // 7 and name "Demo" give "7/Demo".
                    if (activity.ownerId == 0) {
                        activity.project.setPrototypePath(projectName.trim());
                    } else {
                        activity.project.setPrototypePath(activity.ownerId + "/" + projectName.trim());
                    }
                    activity.project.setIconFileName("icon_UIDemoHome.png");
                    try {
                        // The icon goes under getFilesDir() plus the prototype path. An
                        // IOException is printed and the save goes on without the icon.
                        FileHelper.saveBitmap(activity.currentBitmap, activity
                                .getFilesDir()
                                + "/"
                                + activity.project.getPrototypePath()
                                + "/icon_UIDemoHome.png");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    activity.project.setUserId(activity.ownerId);
                    // New projects start at version 0, and each later update adds one.
                    activity.project.setVersion(0);
                    dao.insertPrototype(activity.project);
                    dao.close();
                    Intent i = new Intent(activity.activity, MainActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    i.putExtra("prototype_id", activity.project.getId());
                    i.putExtra("change", true);
                    i.putExtra("type", 1);
                    activity.startActivity(i);
                    // overridePendingTransition is called right after finish so the zoom animation
                    // applies to this exit.
                    activity.finish();
                    activity.overridePendingTransition(R.anim.lib_common_zoom_exit,
                            R.anim.lib_common_zoom_enter);
                }

            } else { // 更新工程信息
                // The version is incremented before the update is written, so version 3 is stored
                // as 4.
                activity.project.setVersion(activity.project.getVersion() + 1);
                dao.updatePrototype(activity.project);
                dao.close();
                // Unlike the add path, the icon is rewritten only when a bitmap is present.
                if (activity.currentBitmap != null) {
                    try {
                        FileHelper.saveBitmap(activity.currentBitmap, activity
                                .getFilesDir()
                                + "/"
                                + activity.project.getPrototypePath()
                                + "/icon_UIDemoHome.png");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Intent i = new Intent(activity.activity, ProjectPageActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.putExtra("project_name", activity.project.getPrototypeName());
                // "update_info" tells ProjectPageActivity the project details changed.
                i.putExtra("page_state", "update_info");
                activity.startActivity(i);
                activity.finish();
                activity.overridePendingTransition(R.anim.lib_common_zoom_exit,
                        R.anim.lib_common_zoom_enter);
            }
        } else {
            ToastUtil.showMessage(activity.activity, AppConstants.PROJECT_NAME_EMPTY_MSG);
        }
    }
}
