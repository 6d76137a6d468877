/*
 * Account button handler. Without a logged-in entity it opens LoginActivity with push_down_in;
 * otherwise it opens HomeActivity with push_right_in.
 */
package com.zenronix.uidemo.home;

import android.content.Intent;
import android.view.View;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.login.LoginActivity;

final class LoginOrHomeClickListener implements View.OnClickListener {
    final MainActivity activity;
    
    LoginOrHomeClickListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        // Login state is checked on each click, so the target follows login changes without
        // rebuilding the listener.
        if (EntityHolder.getCurrentEntity() == null) {
            Intent intent = new Intent(this.activity, LoginActivity.class);
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(R.animator.push_down_in, R.animator.push_none_out);
        } else {
            Intent intent = new Intent(this.activity.context, HomeActivity.class);
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(R.animator.push_right_in, R.animator.push_none_out);
        }
    }
}
