/*
 * Runs on the service handler after recording an unpacked prototype throws, and reports
 * notifyFailure with the prototype name plus "未知错误".
 */
package com.zenronix.uidemo.home;

final class UnzipUnknownErrorPostTask implements Runnable {

    private final UnzipThread thread;

    UnzipUnknownErrorPostTask(UnzipThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        thread.listener.service.notifyFailure(thread.listener.task,
                thread.listener.task.prototype.getPrototypeName() + "未知错误");
    }
}
