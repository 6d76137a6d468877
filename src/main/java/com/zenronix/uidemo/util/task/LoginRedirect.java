/*
 * Logs out through LoginActivity, then brings LoginActivity forward.
 */
package com.zenronix.uidemo.util.task;

import android.content.Intent;

import com.zenronix.uidemo.login.LoginActivity;

final class LoginRedirect implements Runnable {
    final DataLoader owner;

    LoginRedirect(DataLoader owner) {
        this.owner = owner;
    }

    public final void run() {
        LoginActivity.logout(this.owner.context);
        Intent intent = new Intent(this.owner.context, LoginActivity.class);
        // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing LoginActivity and
        // hands that instance the intent instead of creating another.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.owner.context.startActivity(intent);
    }
}
