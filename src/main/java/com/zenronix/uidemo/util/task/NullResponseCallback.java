/*
 * Runs the owner's onComplete on the handler thread when the post returned no response.
 */
package com.zenronix.uidemo.util.task;

final class NullResponseCallback implements Runnable {
    final DataLoader owner;

    NullResponseCallback(DataLoader owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.callback.onComplete();
    }
}
