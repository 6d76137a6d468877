/*
 * Carries a download progress value onto the service handler and passes it to notifyProgress for
 * the listener's task, with the last argument false.
 */
package com.zenronix.uidemo.home;

final class ProgressPostTask implements Runnable {

    private final SyncListener listener;

    private final int progress;

    ProgressPostTask(SyncListener listener, int progress) {
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public final void run() {
        listener.service.notifyProgress(progress, listener.task, false);
    }
}
