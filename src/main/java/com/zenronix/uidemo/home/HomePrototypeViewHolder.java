/*
 * Caches a home row's title, icon, trash and more views as the row's tag, for reuse when the row
 * is recycled.
 */
package com.zenronix.uidemo.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class HomePrototypeViewHolder {
    TextView titleView;
    View trashButton;
    View moreButton;
    ImageView imageView;

    final HomePrototypeAdapter adapter;

    HomePrototypeViewHolder(HomePrototypeAdapter adapter) {
        this.adapter = adapter;
    }
}
