/*
 * Forwards a tap on a row's click area to the adapter's selection listener, passing the row
 * position fixed when the row was bound.
 */
package com.zenronix.uidemo.home;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final ProjectAdapter adapter;
    final int position;
    
    ItemClickListener(ProjectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public final void onClick(View view) {
        // When no listener is set, the tap is ignored.
        if ( null != this.adapter.selectListener)
            this.adapter.selectListener.select(this.position);
    }
}
