/*
 * Tracks one image upload for UpDownImgService, with start and cancel both synchronized on the
 * task.
 */
package com.zenronix.uidemo.edit;

import android.util.Log;

import com.zenronix.uidemo.util.upload.MultipartPostTask;

final class UploadTask {
	final UpDownImgService service;
	UploadTask(UpDownImgService service) {
		this.service = service;
		this.count = 0;
	}
	
	public synchronized void cancel() {
		if (upload != null) {
			upload.abortUpload();
		} else {
			cancelled = true;
		}
	}
	
	public synchronized void start(MultipartPostTask task) {
		// A cancel that comes before start finds upload null and sets cancelled, so start then
		// never executes the task.
		if (cancelled) {
            Log.d("UpDownImgService", imageId + " isvalid 不进行上传");
		} else {
			upload = task;
			task.execute();
		}
	}
	
	MultipartPostTask upload;
	boolean cancelled;
	
    long prototypeId;
    String imageId;
    String uploadPath;
    int count;
}
