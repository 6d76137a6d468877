package com.zenronix.uidemo.util.task;

import com.zenronix.uidemo.util.AppConstants;

final class NullResponseCallback implements Runnable {
    final DataLoader owner;

    NullResponseCallback(DataLoader owner) {
        this.owner = owner;
    }

    /**
     * Posted only when a callback is set. It is read when this runs.
     */
    public final void run() {
        JsonCallback callback = this.owner.callback;
        String errorMessage = AppConstants.NETWORK_ERROR_MSG;
        callback.onComplete();
    }
}
