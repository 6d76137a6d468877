/*
 * Runs on the Handler's thread to deliver onFinished to the listener.
 */
package com.zenronix.uidemo.util;

final class DownloadFinishRunnable implements Runnable {

	final DownloadHelper helper;

	DownloadFinishRunnable(DownloadHelper helper) {
		this.helper = helper;
	}

	public void run() {
        helper.listener.onFinished();
    }
}
