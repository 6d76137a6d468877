/*
 * Holds the state of one prototype sync: the prototype, its downloader or uploader, the task type
 * and the target version. cancel and startUpload both synchronize on the task, so the two cannot
 * interleave.
 */
package com.zenronix.uidemo.home;

import android.util.Log;

import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.util.DownloadHelper;
import com.zenronix.uidemo.util.upload.MultipartPostTask;

import org.apache.http.HttpResponse;

/**
 * 同步任务
 */
final class SyncTask {

    /**
     * UnzipThread may replace this with the row read back after an insert.
     */
    ChannelInfo prototype;

    /**
     * HTTP 下载线程
     */
    DownloadHelper downloader;

    /**
     * HTTP 上传线程
     */
    MultipartPostTask uploader;

    /**
     * 上传任务是否已取消
     */
    boolean cancelled;

    private final SyncService service;

    // 任务类型
    int taskType;

    // 目标版本
    int sourceVersion;

    SyncTask(SyncService service) {
        this.service = service;
        taskType = 0;
        sourceVersion = 0;
    }

    /**
     * With an uploader set, cancel aborts it and leaves cancelled false; otherwise it sets the
     * flag, so a later startUpload skips the upload.
     */
    public final synchronized void cancel() {
        if (uploader != null) {
            uploader.abortUpload();
        } else {
            cancelled = true;
        }
    }

    public final synchronized void startUpload(MultipartPostTask task) {
        if (cancelled) {
            Log.d("SyncService", prototype.getPrototypeName() + "isvalid 不进行上传");
        } else {
            uploader = task;
            task.execute(new HttpResponse[0]);
        }
    }

}
