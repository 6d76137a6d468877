/*
 * Carries one progress value from the download thread and hands it to the listener when the
 * Handler runs it.
 */
package com.zenronix.uidemo.util;

final class DownloadProgressRunnable implements Runnable {

    final DownloadThread thread;
    final int progress;

    DownloadProgressRunnable(DownloadThread thread, int progress) {
        this.thread = thread;
        this.progress = progress;
    }

    public void run() {
        thread.helper.listener.onProgress(this.progress);
    }
}
