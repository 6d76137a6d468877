package com.zenronix.uidemo.edit;

import com.zenronix.uidemo.util.upload.ProgressListener;

final class UploadCallback implements
		com.zenronix.uidemo.util.upload.UploadCallback {
	
	final UpDownImgService service;
	UploadTask task;
	
	public UploadCallback(UpDownImgService service, UploadTask task) {
		this.service = service;
		this.task = task;
	}

	/**
	 * Calls endUpload with false directly on the reporting thread. Success and failure are
	 * instead posted to uiHandler.
	 */
	@Override
	public void onProgressChanged(int num) {
		UpDownImgService.endUpload(service, task, false);
	}

	@Override
	public void onSuccess(String str) {
		service.uiHandler.post(new UploadSuccessRunnable(this));
	}

	@Override
	public void onFailure(String error) {
		service.uiHandler.post(new UploadErrorRunnable(this, error));
	}

}
