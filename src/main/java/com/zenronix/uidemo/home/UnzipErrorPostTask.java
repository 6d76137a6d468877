/*
 * Runs on the service handler after a failed unzip and reports the task to notifyFailure with the
 * prototype name plus "解压出错".
 */
package com.zenronix.uidemo.home;

final class UnzipErrorPostTask implements Runnable {

    private final UnzipThread thread;

    UnzipErrorPostTask(UnzipThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        thread.listener.service.notifyFailure(thread.listener.task,
                thread.listener.task.prototype.getPrototypeName() + "解压出错");
    }
}
