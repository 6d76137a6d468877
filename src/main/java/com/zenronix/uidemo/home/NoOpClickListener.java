/*
 * Click listener whose onClick does nothing, giving a view a handler that ignores taps.
 */
package com.zenronix.uidemo.home;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final NoticeActivity activity;
    
    NoOpClickListener(NoticeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {}
}
