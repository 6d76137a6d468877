package com.zenronix.uidemo.util;

final class DownloadProgressRunnable implements Runnable {

    final DownloadThread thread;
    final int process;

    DownloadProgressRunnable(DownloadThread thread, int process) {
        this.thread = thread;
        this.process = process;
    }

    public void run() {
        thread.helper.listener.onProgress(this.process);
    }
}
