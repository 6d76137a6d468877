/*
 * Posted to the service's uiHandler after a successful upload, it ends the callback's task with
 * the success flag set to true.
 */
package com.zenronix.uidemo.edit;

final class UploadSuccessRunnable implements Runnable {
	final UploadCallback callbackOwner;
	
	UploadSuccessRunnable(UploadCallback owner) {
		callbackOwner = owner;
	}

	@Override
	public void run() {
		UpDownImgService.endUpload(callbackOwner.service, callbackOwner.task, true);
	}
}
