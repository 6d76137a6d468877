/*
 * Runs the owner's onComplete on the handler thread after a non-success status.
 */
package com.zenronix.uidemo.util.task;

final class ErrorCallback implements Runnable {
    final DataLoader owner;

    ErrorCallback(DataLoader owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.callback.onComplete();
    }
}
