/*
 * Click listener that closes HomeActivity by finishing it, returning to the previous activity on
 * the back stack.
 */
package com.zenronix.uidemo.home;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final HomeActivity activity;
    
    BackClickListener(HomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
