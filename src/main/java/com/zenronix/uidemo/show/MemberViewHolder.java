/*
 * Holds the child views of one member row, so MemberListAdapter can rebind a recycled row without
 * looking the views up again.
 */
package com.zenronix.uidemo.show;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 成员列表元素视图
 */
final class MemberViewHolder {
    final MemberListAdapter adapter;

     MemberViewHolder(MemberListAdapter adapter) {
        this.adapter=adapter;
    }

    ImageView avatar;
    TextView nameText;
    TextView adminBadge;
    TextView emailText;
    Button actionButton;
}
