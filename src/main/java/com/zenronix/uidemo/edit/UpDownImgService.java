/*
 * Background service that starts screenshot uploads on request and can cancel them. Each start
 * command carries a prototype id and an image id. The "UpDownImgService_upload" action with a file
 * path creates an UploadTask, adds it to uploadTasks and starts a multipart POST of the file with
 * the user token, prototype id and image name. The cancel action looks up the same id pair and
 * cancels that task. A second upload request for a pair already in the list starts nothing.
 */
package com.zenronix.uidemo.edit;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.util.AppConstants;
import com.zenronix.uidemo.util.FileHelper;
import com.zenronix.uidemo.util.upload.MultipartPostTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpDownImgService extends Service {
  /**
   * Tasks of this service instance, found by prototype id and image id. They are removed on
   * cancel, or through endUpload when finished.
   */
  List uploadTasks = new ArrayList();
  Handler uiHandler = new Handler();
  public static List runningUploads = new ArrayList();

  static void removeUpload(UpDownImgService service, UploadTask task) {
    for (int i = 0; i < runningUploads.size(); i++) {
      runningUploads.get(i);
    }
    service.uploadTasks.remove(task);
  }

  /**
   * Removes the task only when finished is true. An unfinished task stays listed, so a repeated
   * upload request for it is ignored.
   */
  static void endUpload(UpDownImgService service, UploadTask task, boolean finished) {
    for (int i = 0; i < runningUploads.size(); i++) {
      if (finished) {
        runningUploads.get(i);
      } else {
        runningUploads.get(i);
      }
    }
    if (finished) {
      service.uploadTasks.remove(task);
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    Log.d("UpDownImgService", "onCreate ");
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Log.d("UpDownImgService", "onStartCommand ");

    if (intent != null) {

      String action = intent.getAction();
      Bundle bundle = intent.getExtras();

      // Commands with no extras or without both ids are ignored, as is a null intent.
      if (bundle != null && bundle.containsKey("prototype_id") && bundle.containsKey("id")) {
        long prototypeId = bundle.getLong("prototype_id");
        String id = bundle.getString("id");
        // 如果是上传
        if (("UpDownImgService_upload".equals(action)) && bundle.containsKey("path")) {
          String uploadPath = bundle.getString("path");
          UploadTask task = findUploadTask(prototypeId, id);
          // 如果没有上传在队列中
          if (task == null) {
            task = new UploadTask(this);
            task.count = 2;
            // findUploadTask matches on exactly these two.
            task.imageId = id;
            task.prototypeId = prototypeId;
            task.uploadPath = uploadPath;
            uploadTasks.add(task);

            Map params = new HashMap();
            // A current user must exist, because its token is read directly.
            params.put("token", EntityHolder.getCurrentEntity().getToken());
            params.put("prototype_id", String.valueOf(task.prototypeId));
            // The uploaded image name is the image id plus .png; for example, id 42 gives 42.png.
            params.put("image", task.imageId + ".png");

            String uploadUrl = AppConstants.SERVER_URL + "fileController/uploadScreenshot.action";
            MultipartPostTask postTask =
                new MultipartPostTask(getApplicationContext(), uploadUrl,
                                      FileHelper.getFileName(task.uploadPath), task.uploadPath, params,
                                      "image/*");
            postTask.setCallback(new UploadCallback(this, task));
            task.start(postTask);
          }
          // 如果是取消
        } else if ("UpDownImgService_upload_cancel".equals(action)) {
          UploadTask task = findUploadTask(prototypeId, id);
          if (task != null) {
            // The task is cancelled before it is removed from the list.
            task.cancel();
            refreshTasks();
            uploadTasks.remove(task);
          }
        }
      }
    }

    return super.onStartCommand(intent, flags, startId);

  }

  /**
   * Linear search. TextUtils.equals treats two null ids as equal.
   */
  private UploadTask findUploadTask(long prototypeId, String imageId) {
    for (int i = 0; i < uploadTasks.size(); i++) {
      UploadTask task = (UploadTask) uploadTasks.get(i);
      if ((task.prototypeId == prototypeId) && TextUtils.equals(task.imageId, imageId)) {
        return task;
      }
    }
    return null;
  }

  private static void refreshTasks() {
    for (int i = 0; i < runningUploads.size(); i++) {
      runningUploads.get(i);
    }
  }


  @Override
  public IBinder onBind(Intent intent) {
    // Returning null means the service cannot be bound and can only be started.
    return null;
  }

}
