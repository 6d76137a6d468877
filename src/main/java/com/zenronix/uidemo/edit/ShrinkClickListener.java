/*
 * Marks the clicked button with scale_on and opens MoreAnimationActivity with LinkPageActivity's
 * current effect, direction, keep time and sound index and text as extras. actionEffect and
 * actionDirection are left untouched, so they carry whichever effect button was pressed last.
 */
package com.zenronix.uidemo.edit;

import android.content.Intent;
import android.view.View;

import com.zenronix.uidemo.R;

final class ShrinkClickListener implements View.OnClickListener {
    final LinkPageActivity activity;

    ShrinkClickListener(LinkPageActivity lpa) {
        activity = lpa;
    }

    @Override
    public final void onClick(View v) {
        activity.selectEffectButton(v, R.drawable.scale_on);
        Intent intent = new Intent(activity.context, MoreAnimationActivity.class);
        intent.putExtra("action_effect", activity.actionEffect);
        intent.putExtra("direction", activity.actionDirection);
        intent.putExtra("keep_time", activity.keepTime);
        intent.putExtra("sound_index", activity.soundIndex);
        intent.putExtra("sound_text", activity.soundText);
        activity.startActivity(intent);
    }
}
