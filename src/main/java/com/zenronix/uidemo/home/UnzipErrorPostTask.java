package com.zenronix.uidemo.home;

/**
 * Runs on the service handler and reports an unzip failure with the prototype name.
 */
final class UnzipErrorPostTask implements Runnable {

    private final UnzipThread thread;

    UnzipErrorPostTask(UnzipThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        SyncService.reportFailure(thread.listener.service, thread.listener.task,
                thread.listener.task.prototype.getPrototypeName() + "解压出错");
    }
}
