/*
 * Holds a row's title and icon views as the row's tag, so recycled rows skip findViewById.
 */
package com.zenronix.uidemo.home;

import android.widget.ImageView;
import android.widget.TextView;

final class BasePrototypeViewHolder {
    TextView titleView;
    ImageView imageView;

    final BasePrototypeAdapter adapter;

    BasePrototypeViewHolder(BasePrototypeAdapter adapter) {
        this.adapter = adapter;
    }
}
