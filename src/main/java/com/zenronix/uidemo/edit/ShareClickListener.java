/*
 * Closes the more-options popup and starts a ShareTask, keeping the current task in
 * activity.shareTask. A task still running only brings its loading dialog back, while a missing or
 * finished task is replaced by a new one.
 */
package com.zenronix.uidemo.edit;

import android.os.AsyncTask;
import android.view.View;

final class ShareClickListener implements View.OnClickListener {

    ShareClickListener(ProjectPageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.moreOptionsPopup.dismiss();
        if (activity.shareTask == null) //如果是第一次执行，初始化异步线程
        {
            // The byte argument only selects the package-visible ShareTask constructor;
            // doInBackground builds its own path from the activity rather than reading the execute
            // argument.
            activity.shareTask = new ShareTask(activity, (byte) 0);
            activity.shareTask.execute(new String[] {
                activity.appData.getProject().getPrototypePath()
            });
            return;
        }
        if (activity.shareTask.getStatus() != AsyncTask.Status.FINISHED) //在异步线程进行中，展示进度框
        {
            ProjectPageActivity.showLoadingDialog(activity);
            return;
        } else //如果异步线程完成了，需要再次执行任务
        {
            activity.shareTask = new ShareTask(activity, (byte) 0);
            activity.shareTask.execute(new String[] {
                activity.appData.getProject().getPrototypePath()
            });
            return;
        }
    }

    final ProjectPageActivity activity;
}
