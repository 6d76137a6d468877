/*
 * Reports a saved upload on the service handler as progress 100, with the last argument true.
 */
package com.zenronix.uidemo.home;

final class UploadSuccessPostTask implements Runnable {

    private final UploadResultCallback callback;

    UploadSuccessPostTask(UploadResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.service.notifyProgress(100, callback.task, true);
    }
}
