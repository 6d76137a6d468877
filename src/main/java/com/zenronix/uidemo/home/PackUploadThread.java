/*
 * Packs a prototype and starts its upload, off the main thread. The thread first writes the task's
 * prototype through a DAO opened on the prototype folder, then zips that folder, builds the form
 * fields and hands a MultipartPostTask to SyncTask.startUpload. startUpload runs the task only if
 * it was not cancelled, and results come back through UploadResultCallback.
 */
package com.zenronix.uidemo.home;

import android.util.Log;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.dao.PrototypeDao;
import com.zenronix.uidemo.util.AppConstants;
import com.zenronix.uidemo.util.upload.MultipartPostTask;

import java.util.HashMap;
import java.util.Map;

final class PackUploadThread extends Thread {

    private final SyncService service;

    private final SyncTask task;

    PackUploadThread(SyncService service, SyncTask task) {
        this.service = service;
        this.task = task;
    }

    @Override
    public final void run() {
        PrototypeDao dao = new PrototypeDao(service.getAssets(), service.getFilesDir() + "/"
                + task.prototype.getPrototypePath());
        // The row is written and the DAO closed before zipping, so the zip is taken after the
        // write has finished.
        dao.replacePrototype(task.prototype);
        dao.close();
        String file = SyncService.zipDirectory(service.getFilesDir() + "/" + task.prototype.getPrototypePath());
        // A null zip path ends the thread with no upload and no failure notice.
        if (file == null) {
            return;
        }

        Log.d("SyncService", task.prototype.getPrototypeName() + " 打包完成，准备上传。");

        Map<String, String> queries = new HashMap<String, String>();
        queries.put("token", EntityHolder.getCurrentEntity().getToken());
        queries.put("prototype_id", String.valueOf(task.prototype.getServerPrototypeId()));
        queries.put("prototype_name", task.prototype.getPrototypeName());
        // home_picture is filled by readFileBase64 from the cover file inside the prototype
        // folder.
        queries.put("home_picture", SyncService.readFileBase64(service.getFilesDir().getPath() + "/" +
                task.prototype.getPrototypePath() + "/" + task.prototype.getHomePicture()));
        queries.put("version", String.valueOf(task.prototype.getVersion()));

        String url = AppConstants.SERVER_URL + AppConstants.UPLOAD_ACTION;
        // The uploaded file name is the server id, an underscore, the prototype name and ".demo",
        // e.g. 42_Login.demo.
        MultipartPostTask postTask = new MultipartPostTask(service.getApplicationContext(), url,
                task.prototype.getServerPrototypeId() + "_" + task.prototype.getPrototypeName() + ".demo", file, queries);
        // The callback is set before startUpload executes the task, so every result reaches
        // UploadResultCallback.
        postTask.setCallback(new UploadResultCallback(service, task));
        task.startUpload(postTask);
    }
}
