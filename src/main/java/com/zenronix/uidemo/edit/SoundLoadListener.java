/*
 * Plays sound pool sample 1 once, at full volume in both channels and normal rate, as soon as a
 * load completes.
 */
package com.zenronix.uidemo.edit;

import android.media.SoundPool;

final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
	final AdvancedEditActivity activity;
	SoundLoadListener(AdvancedEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		soundPool.play(1, 1, 1, 0, 0, 1);
	}
}
