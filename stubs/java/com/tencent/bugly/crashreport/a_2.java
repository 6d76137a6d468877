// Stand-in for Bugly crash reporting (init call), under the obfuscated name the app calls: written from its call.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Bugly's crash-report init, under the name the app calls it by: a(context, appId).
 * It installs no handler and sends nothing; it writes to the log that it was initialised.
 */
public final class a_2 {

    public static void a(Context context, String appId) {
        Log.i("Bugly", "crash report initialised for " + context.getPackageName() + ", app id " + appId);
    }
}
