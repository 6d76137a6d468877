/*
 * When any load finishes, plays sample 1 at full volume on both channels, with priority 0, no loop
 * and normal rate.
 */
package com.zenronix.uidemo.show;

import android.media.SoundPool;

final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
	
	final ShowMainActivity activity;
	
	SoundLoadListener(ShowMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		soundPool.play(1, 1, 1, 0, 0, 1);
	}

}
