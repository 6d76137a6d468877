// Stand-in for Bugly crash reporting (init call): written from the app's call. The real SDK reports to its maker's servers.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Bugly's crash-report init. It installs no handler and sends nothing; it writes to
 * the log that it was initialised.
 */
public final class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("Bugly", "crash report initialised for " + context.getPackageName() + ", app id " + appId);
    }
}
