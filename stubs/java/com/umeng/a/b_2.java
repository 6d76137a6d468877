// Stand-in for Umeng analytics (session calls), under the obfuscated name the app calls: written from its calls.
package com.umeng.a;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

/**
 * Stand-in for Umeng analytics' session calls, under the names the app calls them by: a = onPause,
 * b = onResume, c = onKillProcess. Each session is written to the log; nothing is sent.
 */
public final class b_2 {

    private static long resumedAt;

    public static void a(Context context) {
        Log.i("Umeng", "onPause " + context.getClass().getSimpleName() + " after "
                + (SystemClock.elapsedRealtime() - resumedAt) + " ms");
    }

    public static void b(Context context) {
        resumedAt = SystemClock.elapsedRealtime();
        Log.i("Umeng", "onResume " + context.getClass().getSimpleName());
    }

    public static void c(Context context) {
        Log.i("Umeng", "onKillProcess " + context.getClass().getSimpleName());
    }
}
