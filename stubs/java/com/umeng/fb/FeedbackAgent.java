// Stand-in for Umeng feedback (com.umeng.fb): written from the app's calls.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's feedback agent. There is no feedback service to reach: sync() fetches
 * nothing and startFeedbackActivity() opens no screen; both are written to the log.
 */
public class FeedbackAgent {

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void sync() {
        Log.i("FeedbackAgent", "sync for " + context.getPackageName() + ": no feedback service");
    }

    public void startFeedbackActivity() {
        Log.i("FeedbackAgent", "feedback requested from " + context.getClass().getSimpleName());
    }
}
