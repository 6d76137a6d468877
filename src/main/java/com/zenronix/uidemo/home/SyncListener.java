/*
 * Download callback for one SyncTask that reposts each event onto the service handler. onFinished
 * reports a failure. onProgress forwards the value and, at 100 or more, starts an UnzipThread on
 * the zip path held in log.
 */
package com.zenronix.uidemo.home;

import com.zenronix.uidemo.util.DownloadListener;

/**
 * 下载回调
 */
final class SyncListener implements DownloadListener {

    final SyncService service;

    final SyncTask task;

    final StringBuilder log;

    SyncListener(SyncService service, SyncTask task, StringBuilder log) {
        this.service = service;
        this.task = task;
        this.log = log;
    }

    @Override
    public final void onFinished() {
        service.handler.post(new DownloadFailPostTask(this));
    }

    @Override
    public final void onProgress(final int progress) {
        service.handler.post(new ProgressPostTask(this, progress));
        if (progress >= 100) {
            // The unzip runs on its own thread rather than on the handler.
            new UnzipThread(this, progress).start();
        }
    }
}
