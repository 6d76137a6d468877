/*
 * Base for success callbacks: DataLoader sets data before posting it, and failure paths call
 * onComplete.
 */
package com.zenronix.uidemo.util.task;

import org.json.JSONObject;

public abstract class JsonCallback implements Runnable {
    protected JSONObject data;

    public void onComplete() {
    }

    public final void setData(JSONObject data) {
        this.data = data;
    }
}
