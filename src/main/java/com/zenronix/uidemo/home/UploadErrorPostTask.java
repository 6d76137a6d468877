package com.zenronix.uidemo.home;

/**
 * Passes the uploader's error message unchanged to notifyFailure, on the handler thread.
 */
final class UploadErrorPostTask implements Runnable {

    private final UploadResultCallback callback;

    private final String errorMsg;

    UploadErrorPostTask(UploadResultCallback callback, String errorMsg) {
        this.callback = callback;
        this.errorMsg = errorMsg;
    }

    @Override
    public final void run() {
        callback.service.notifyFailure(callback.task, errorMsg);
    }
}
