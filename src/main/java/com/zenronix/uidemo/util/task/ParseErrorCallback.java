/*
 * Runs the owner's onComplete on the handler thread when parsing or reading the JSON failed.
 */
package com.zenronix.uidemo.util.task;

final class ParseErrorCallback implements Runnable {
    final DataLoader owner;

    ParseErrorCallback(DataLoader owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.callback.onComplete();
    }
}
