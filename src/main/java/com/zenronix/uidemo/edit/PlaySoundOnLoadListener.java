/*
 * When the SoundPool reports a load complete, plays sound id 1 once at full left and right volume,
 * priority 0, no loop, normal rate.
 */
package com.zenronix.uidemo.edit;

import android.media.SoundPool;

/** 页面关联动画音效播放 */
final class PlaySoundOnLoadListener implements
        SoundPool.OnLoadCompleteListener {
    final LinkPageActivity activity;

    PlaySoundOnLoadListener(LinkPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId,
                               int status) {
        soundPool.play(1, 1f, 1f, 0, 0, 1f); // 播放音效
    }
}
