/*
 * Leaves the splash screen: it starts MainActivity with a fade-in/fade-out transition and finishes
 * the splash activity, so Back does not return to it.
 */
package com.zenronix.uidemo.home;

import android.content.Intent;

final class SplashLauncher implements Runnable {

    private final SplashActivity activity;

    SplashLauncher(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        activity.finish();
    }
}
