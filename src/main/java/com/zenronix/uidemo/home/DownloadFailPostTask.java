/*
 * Posted by SyncListener.onFinished; it runs on the service handler and reports the task to
 * notifyFailure with the prototype name plus "下载失败".
 */
package com.zenronix.uidemo.home;

final class DownloadFailPostTask implements Runnable {

    private final SyncListener listener;

    DownloadFailPostTask(SyncListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.service.notifyFailure(listener.task,
                listener.task.prototype.getPrototypeName() + "下载失败");
    }
}
