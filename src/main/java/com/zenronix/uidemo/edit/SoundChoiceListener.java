/*
 * Handles a pick in the sound choice dialog by updating the activity's sound icon, label and
 * soundIndex, and it plays the chosen sound for any option except the first.
 */
package com.zenronix.uidemo.edit;

import android.content.DialogInterface;

import com.zenronix.uidemo.R;

/** 音效选择框选中事件 */
final class SoundChoiceListener implements
        DialogInterface.OnClickListener {
    final MoreAnimationActivity activity;
    final CharSequence[] items;

    /**
     * The which index is used on this array directly, so it must hold at least as many labels as
     * the dialog offers.
     */
    SoundChoiceListener(MoreAnimationActivity activity, CharSequence[] charSequenceArray) {
        this.activity = activity;
        this.items = charSequenceArray;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Option 0 shows the disabled icon and selects no sound; every other option selects sound
        // number which. The label and soundIndex update for every choice.
        if (which == 0) {
            activity.soundIcon.setImageResource(R.drawable.voice_disable);
        } else {
            activity.soundIcon.setImageResource(R.drawable.voice_normal);
            MoreAnimationActivity.playSound(activity, which);
        }
        activity.soundLabel.setText(items[which]);
        activity.soundIndex = which;

    }
}
