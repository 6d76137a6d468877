/*
 * Zips the project directory off the main thread and offers the archive through the system share
 * chooser. A loading dialog is shown in onPreExecute and dismissed in onPostExecute.
 * doInBackground returns the zip path from ProjectPageActivity.zipProjectDir, built from the
 * project name and its directory under the app files dir.
 */
package com.zenronix.uidemo.edit;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;

final class ShareTask extends AsyncTask {

    private ShareTask(ProjectPageActivity activity) {
        super();
        this.activity = activity;
    }


    ShareTask(ProjectPageActivity activity, byte byte0) {
        this(activity);
    }

    protected final Object doInBackground(Object aobj[]) {
        return ProjectPageActivity.zipProjectDir(activity.appData.getProject().getPrototypeName(), (new StringBuilder()).append(activity.getFilesDir()).append("/").append(activity.appData.getProject().getPrototypePath()).toString());
    }

    protected final void onPostExecute(Object obj) {
        String s = (String)obj;
        ProjectPageActivity.dismissLoadingDialog(activity);
        super.onPostExecute(s);
        File file = new File(s);
        // When no file exists at the returned path, the dialog still closes but no chooser opens.
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            // The wildcard type lets any app that accepts sends appear in the chooser.
            intent.setType("*/*");
            activity.startActivity(Intent.createChooser(intent, "分享项目"));
            return;
        } else {
            return;
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        ProjectPageActivity.showLoadingDialog(activity);
    }

    final ProjectPageActivity activity;
}
