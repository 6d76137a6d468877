/*
 * Click listener that closes NoticeActivity by finishing it.
 */
package com.zenronix.uidemo.home;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final NoticeActivity activity;
    
    CloseClickListener(NoticeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
