/*
 * Each row gets its own instance with the row position fixed at creation; a click passes that
 * position to onDeleteClick and leaves the deletion to that listener.
 */
package com.zenronix.uidemo.home;

import android.view.View;

/**
 * The delete button of a my-home row: hands the row's position to the adapter's listener.
 */
final class RowDeleteClickListener implements View.OnClickListener {
    final PrototypeAdapterListener listener;
    final int position;

    RowDeleteClickListener(PrototypeAdapterListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        listener.onDeleteClick(position);
    }
}
