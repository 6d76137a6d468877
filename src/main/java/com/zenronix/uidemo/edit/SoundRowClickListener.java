/*
 * Click handler for the sound row that passes its MoreAnimationActivity to the static
 * showSoundDialog and keeps no other state.
 */
package com.zenronix.uidemo.edit;

import android.view.View;

/** 音效行点击：弹出音效选择框 */
final class SoundRowClickListener implements View.OnClickListener {
    final MoreAnimationActivity activity;

    SoundRowClickListener(MoreAnimationActivity activity) {
        this.activity = activity;
    }

    /**
     * Delegates to the static showSoundDialog on every click.
     */
    @Override
    public final void onClick(View v) {
        MoreAnimationActivity.showSoundDialog(activity);
    }
}
