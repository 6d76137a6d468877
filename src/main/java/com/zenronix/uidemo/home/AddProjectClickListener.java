/*
 * Opens ProjectActivity from MainActivity's add button, with the push_down_in transition.
 */
package com.zenronix.uidemo.home;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.zenronix.uidemo.R;
import com.zenronix.uidemo.edit.ProjectActivity;

final class AddProjectClickListener implements View.OnClickListener {
    final MainActivity activity;
    
    AddProjectClickListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        Log.w(MainActivity.class.getSimpleName(), "单击了新增");
        Intent intent = new Intent(this.activity, ProjectActivity.class);
        intent.putExtra("page_state", "add");
        // The page_state extra "add" and request code 1 are what the started screen and the result
        // callback receive.
        this.activity.startActivityForResult(intent, 1);
        // Must follow the start call, since overridePendingTransition applies to the transition
        // just started.
        this.activity.overridePendingTransition(R.animator.push_down_in, R.animator.push_none_out);
    }
}
