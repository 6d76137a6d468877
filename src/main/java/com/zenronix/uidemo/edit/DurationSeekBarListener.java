/*
 * Turns seek bar progress into a display duration in seconds, stored in the activity's keepTime
 * and shown in durationText.
 */
package com.zenronix.uidemo.edit;

import android.widget.SeekBar;

/** 动画显示时间长度滑动块移动事件 */
final class DurationSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MoreAnimationActivity activity;

    DurationSeekBarListener(MoreAnimationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Progress is hundredths of a second: progress 250 gives 2.5 and the text "2.5秒", and
        // progress 100 gives "1.0秒".
        activity.keepTime = ((double) progress) / 100.0;
        activity.durationText.setText(activity.keepTime + "秒");

    }

    /**
     * Touch start needs no handling, because every value is applied in onProgressChanged.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
