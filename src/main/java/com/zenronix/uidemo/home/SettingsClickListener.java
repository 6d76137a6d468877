/*
 * Settings button handler. It hides MainActivity's badge text, then opens SettingMainActivity with
 * push_right_in.
 */
package com.zenronix.uidemo.home;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.settings.SettingMainActivity;

final class SettingsClickListener implements View.OnClickListener {
    final MainActivity activity;
    
    SettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        Log.w(MainActivity.class.getSimpleName(), "单击了设置按钮");
        // INVISIBLE keeps the badge's space in the layout, unlike GONE.
        this.activity.badgeText.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(this.activity, SettingMainActivity.class);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.animator.push_right_in, R.animator.push_none_out);
    }
}
