/*
 * Copies the label chosen in a list dialog into the activity's labelTarget text view.
 */
package com.zenronix.uidemo.edit;

import android.content.DialogInterface;

/** 页面关联文字动画点击选中某一个事件 */
final class DirectionChoiceListener implements
        DialogInterface.OnClickListener {
    final MoreAnimationActivity activity;
    /**
     * Only the reference is stored, so later changes to this array change what a click shows.
     */
    final CharSequence[] items;

    DirectionChoiceListener(MoreAnimationActivity activity, CharSequence[] charSequenceArray) {
        this.activity = activity;
        this.items = charSequenceArray;
    }

    /**
     * which indexes items, so items must be the same array the dialog was built with.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.labelTarget.setText(items[which]);

    }
}
