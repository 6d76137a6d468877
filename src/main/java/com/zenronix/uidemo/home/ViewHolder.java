/*
 * Caches the views of one ProjectAdapter row, so getView finds them through the row's tag instead
 * of calling findViewById on each bind.
 */
package com.zenronix.uidemo.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    ImageView thumbnail;
    TextView title;
    TextView subtitle;
    Button actionButton;
    View clickArea;
    ImageView checkIcon;
    TextView statusText;
    final ProjectAdapter adapter;

    ViewHolder(ProjectAdapter adapter) {
        this.adapter = adapter;
    }

}
