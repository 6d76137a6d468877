package com.zenronix.uidemo.edit;

final class UploadErrorRunnable implements Runnable {
	final UploadCallback owner;
	final String message;
	
	UploadErrorRunnable(UploadCallback owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		// Runs on uiHandler's thread. Only the task reaches removeUpload.
		UpDownImgService.removeUpload(owner.service, owner.task);
	}
}
