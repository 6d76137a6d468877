/*
 * Reports a finished unzip on the service handler, passing the download's progress to
 * notifyProgress with the last argument true.
 */
package com.zenronix.uidemo.home;

final class UnzipSuccessPostTask implements Runnable {

    private final UnzipThread thread;

    UnzipSuccessPostTask(UnzipThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        thread.listener.service.notifyProgress(thread.progress, thread.listener.task, true);
    }
}
